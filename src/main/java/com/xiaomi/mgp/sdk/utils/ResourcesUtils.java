/*
 * Looks up resource ids in the app's own package by name and type. The seven typed getters (anim,
 * color, drawable, layout, string, style, id) pass a fixed type to Resources.getIdentifier, which
 * gives 0 for a name that does not exist. The public two-argument getResourceIdentifier instead
 * takes a dotted R.<type>.<name> path and reads the id reflectively from the generated R class.
 */
package com.xiaomi.mgp.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourcesUtils {
    public static int getAnimId(Context context, String name) {
        return getResourceIdentifier(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return getResourceIdentifier(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceIdentifier(context, name, "drawable");
    }
    /**
     * Uses the same parsing as ResourceHelper.getIdentifier: the middle part of the dotted path is
     * the type and everything after the second dot is the name.
     */
    private static int getIdentifier(Context context, String path) {
        if (path != null) {
            String[] splits = path.split("\\.", 3);
            if (splits.length == 3) {
                return context.getResources().getIdentifier(splits[2], splits[1], context.getPackageName());
            }
        }

        return 0;
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceIdentifier(context, name, "layout");
    }

    /**
     * Returns the value of the public static field named name in the nested class named type of
     * <package>.R. It returns null when no such class or field exists or when reflection fails.
     */
    private static Object getResourceId(Context context, String name, String type) {
        String clsName = context.getPackageName() + ".R";

        try {
            Class rClass = Class.forName(clsName);
            Class[] innerClasses = rClass.getClasses();
            int classCount = innerClasses.length;

            for(int i = 0; i < classCount; ++i) {
                Class inClass = innerClasses[i];
                if (inClass.getSimpleName().equals(type)) {
                    Field[] fields = inClass.getFields();
                    int fieldCount = fields.length;

                    for(int j = 0; j < fieldCount; ++j) {
                        Field field = fields[j];
                        if (field.getName().equals(name)) {
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Example: "R.layout.main" splits into type layout and name main. A path with fewer than two
     * dots gives 0, and the field's value must be an Integer for the cast to succeed.
     */
    public static int getResourceIdentifier(Context context, String path) {
        String[] splits = path.split("\\.", 3);
        if (splits.length == 3) {
            Object id = getResourceId(context, splits[2], splits[1]);
            return id == null ? 0 : (Integer)id;
        } else {
            return 0;
        }
    }

    /**
     * The three-argument overload goes straight to Resources.getIdentifier and skips reflection;
     * overload resolution picks it by argument count.
     */
    private static int getResourceIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        int stringId = getStringId(context, name);
        // An unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
        return context.getResources().getString(stringId);
    }

    public static int getStringId(Context context, String name) {
        return getResourceIdentifier(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getResourceIdentifier(context, name, "style");
    }

    public static int getViewId(Context context, String name) {
        // The type "id" resolves view ids declared in layouts with @+id.
        return getResourceIdentifier(context, name, "id");
    }

}
