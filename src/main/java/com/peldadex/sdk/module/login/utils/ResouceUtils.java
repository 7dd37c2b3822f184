/*
 * Looks up resource ids by name at run time through Resources.getIdentifier, searching the
 * context's own package, with one helper per resource type. getString also loads the text.
 * getIdentifier returns 0 when no resource matches, so the id helpers give 0 rather than throwing.
 */
package com.peldadex.sdk.module.login.utils;

import android.content.Context;

/**
 * layout工具类
 *
 */
public class ResouceUtils {
    public static int getLayoutId(Context context, String layoutName) {
        return getResouceIdentifier(context, layoutName, "layout");
    }

    private static int getResouceIdentifier(Context context, String name, String type) {
        // Using context.getPackageName() means the resources must be found under the app's own
        // package name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return getResouceIdentifier(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return getResouceIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getResouceIdentifier(context, name, "string");
    }

    public static String getString(Context context, String name) {
    	int stringId = getStringId(context, name);
    	// An unknown name gives id 0, and Resources.getString then throws a not-found exception
    	// instead of returning text.
    	return context.getResources().getString(stringId);
    }

    public static int getColorId(Context context, String color_indicator) {
        return getResouceIdentifier(context, color_indicator, "color");
    }
}
