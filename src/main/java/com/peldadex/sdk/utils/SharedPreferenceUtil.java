/*
 * One process-wide instance. Every non-null argument replaces its context with that argument's
 * application context, and that context is passed to StoreUtils on each read and write.
 */
package com.peldadex.sdk.utils;

import android.content.Context;

/**
 * Instance view of StoreUtils, which keeps the SDK's preferences file.
 */
public class SharedPreferenceUtil {

    private static SharedPreferenceUtil instance;
    private Context context;

    public static synchronized SharedPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        // Passing null reuses the last context given. If no context was ever given, the field
        // stays null and goes to StoreUtils as it is.
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** A missing key gives "". */
    public String getString(String key) {
        return StoreUtils.getString(context, key);
    }

    public void putString(String key, String value) {
        StoreUtils.putString(context, key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return StoreUtils.getBoolean(context, key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        StoreUtils.putBoolean(context, key, value);
    }
}
