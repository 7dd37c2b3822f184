/*
 * Resolves resources from dotted names of the form "R.<type>.<name>". Some helpers use
 * Resources.getIdentifier, and others read the app's generated R class by reflection. Malformed
 * names and failed lookups give 0 or an empty array instead of an exception.
 */
package com.xiaomi.mgp.sdk.platformsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class ResourceHelper {
    public static int getIdentifier(Context context, String name) {
        int defaultId = 0;


        if (name == null) {
            return defaultId;
        }

        // expects "R.<type>.<name>"
        String[] parts = name.split("\\.", 3);
        // With a limit of 3, "R.string.a.b" still splits into three parts with the name "a.b".
        // "string.foo" gives two parts and returns 0.
        if (parts.length != 3) {
            return defaultId;
        }
        // Looks the name up in the app's own package. Resources.getIdentifier returns 0 when
        // nothing matches.
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    /**
     * Used for array-valued R fields. A malformed name or a failed lookup yields an empty array.
     */
    public static int[] getResouceArray(Context context, String name) {
        String[] parts = name.split("\\.", 3);
        if (parts.length != 3) {
            return new int[0];
        }
        Object id = getResourceId(context, parts[2], parts[1]);
        if(id == null) {
            return new int[0];
        } else {
            return (int[]) id;
        }
    }

    /**
     * Reads an int resource id through reflection. A malformed name or a failed lookup yields 0.
     */
    public static int getResource(Context context, String name) {
        String[] parts = name.split("\\.", 3);
        if (parts.length != 3) {
            return 0;
        }
        Object id = getResourceId(context, parts[2], parts[1]);
        return id == null?0:((Integer)id).intValue();
    }

    /**
     * Finds the nested class of "<package>.R" whose simple name equals the type, such as "string",
     * then reads its public static field with that name. Any reflection exception is printed and
     * null is returned.
     */
    private static Object getResourceId(Context context, String fieldName, String className) {
        String rClassName = context.getPackageName() + ".R";

        Class cls;
        try {
            cls = Class.forName(rClassName);


            Class[] childClasss = cls.getClasses();
            for (Class childClass : childClasss) {
                if (childClass.getSimpleName().equals(className)) {
                    Field[] fields = childClass.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(fieldName)) {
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

    public static String getString(Context context, String stringName) {
        // Callers pass a bare name, for example "pf_tips_network_error", and the "R.string."
        // prefix is added here.
        int id = ResourceHelper.getIdentifier(context, "R.string." + stringName);
        return context.getString(id);
    }

    /**
     * Unlike getString, this expects the full "R.string.<name>" form. It returns null for a null
     * context or an empty name.
     */
    public static String getStringByIdentifier(Context context, String stringName) {
        if (context == null || TextUtils.isEmpty(stringName)) {
            return null;
        }
        int id = ResourceHelper.getIdentifier(context, stringName);
        return context.getResources().getString(id);
    }
}
