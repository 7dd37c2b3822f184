/*
 * Resolves resource references written as dotted paths such as R.drawable.name to ids in the
 * running app's package. It does this either through Resources.getIdentifier or by reflecting over
 * the generated R class and its nested type classes. Lookups that find nothing give 0, or an empty
 * array for getResouceArray.
 */
package com.xiaomi.mgp.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class ResourceHelper {

    public static int getIdentifier(Context context, String path) {
        if (path != null) {
            // The limit of 3 leaves any further dots in the name part, and the first part is never
            // checked, so only the type and name matter.
            String[] splits = path.split("\\.", 3);
            if (splits.length == 3) {
                return context.getResources().getIdentifier(splits[2], splits[1], context.getPackageName());
            }
        }
        return 0;
    }

    public static int[] getResouceArray(Context context, String path) {
        String[] splits = path.split("\\.", 3);
        if (splits.length == 3) {
            Object id = getResourceId(context, splits[2], splits[1]);
            // Expects a field whose value is an int[], as styleable arrays in R are; a missing
            // field gives an empty array.
            return id == null ? new int[0] : (int[]) id;
        } else {
            return new int[0];
        }
    }

    public static int getResource(Context context, String path) {
        String[] splits = path.split("\\.", 3);
        if (splits.length == 3) {
            Object id = getResourceId(context, splits[2], splits[1]);
            return id == null ? 0 : (Integer) id;
        }
        return 0;
    }

    /**
     * Finds the nested class of <package>.R whose simple name equals type, then its public field
     * named name. Any reflective failure, such as no R class under the package name, is printed
     * and gives null.
     */
    private static Object getResourceId(Context context, String name, String type) {
        String clsName = context.getPackageName() + ".R";
        try {
            Class<?> rClass = Class.forName(clsName);
            Class<?>[] innerClasses = rClass.getClasses();

            for (Class<?> inClass : innerClasses) {
                if (inClass.getSimpleName().equals(type)) {
                    Field[] fields = inClass.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(name)) {
                            return field.get(null);//静态属性获取可以传null
                        }

                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getString(Context context, String path) {
        // An unknown name gives id 0, which Context.getString rejects with
        // Resources.NotFoundException.
        return context.getString(getIdentifier(context, "R.string." + path));
    }

    public static String getStringByIdentifier(Context context, String name) {
        // Unlike getString, name must already be a full R.<type>.<name> path. A null context or an
        // empty name gives null instead of an exception.
        if (context != null && !TextUtils.isEmpty(name)) {
            int id = getIdentifier(context, name);
            return context.getResources().getString(id);
        } else {
            return null;
        }
    }

}
