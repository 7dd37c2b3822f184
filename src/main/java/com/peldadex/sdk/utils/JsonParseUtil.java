package com.peldadex.sdk.utils;

import org.json.JSONObject;

public class JsonParseUtil {

    /**
     * A missing or non-numeric key gives 0.
     */
    public static int getInt(JSONObject json, String key) {
        // Numeric strings are coerced, so "12" gives 12 and 12.9 gives 12.
        return json.optInt(key);
    }

    /**
     * A missing key gives "".
     */
    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }
}
