/*
 * Reads configuration from files in the app's assets folder. obtainAssetsConfigs loads a Java
 * properties file into a map of trimmed key and value strings, and gives an empty map when the
 * file cannot be opened. obtainAssetsPlugin reads a whole file as text and parses it as one JSON
 * object, turning any read or parse failure into a RuntimeException that names the file.
 */
package com.xiaomi.mgp.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertiesUtils {
    /**
     * Returns an empty Properties when the asset cannot be opened, so callers see no keys rather
     * than an exception; the stream is closed either way.
     */
    private static Properties loadAssetsProperties(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        Properties properties = new Properties();

        try (InputStream inputStream = assetManager.open(fileName)) {
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return properties;
    }

    /**
     * Keys are trimmed after Properties has parsed them, so raw keys that become equal after
     * trimming collapse to one entry. containsKey then keeps whichever one the hash-table
     * iteration reaches first, in no fixed order.
     */
    public static Map<String, String> obtainAssetsConfigs(Context context, String fileName) {
        Properties properties = loadAssetsProperties(context, fileName);
        HashMap configs = new HashMap();
        Iterator iterator = properties.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = entry.getKey().toString().trim();
            String value = entry.getValue().toString().trim();
            if (!configs.containsKey(key)) {
                configs.put(key, value);
            }
        }

        return configs;
    }

    public static JSONObject obtainAssetsPlugin(Activity activity, String fileName) {
        AssetManager assetManager = activity.getAssets();
        InputStream inputStream = null;
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();

        try {
            inputStream = assetManager.open(fileName);
            // InputStreamReader is built without a charset, so the file is decoded with the
            // platform default.
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // readLine drops line terminators, so lines are joined with nothing between them,
            // which JSON parsing does not need.
            while((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(fileName + " file init failed");
        } finally {
            // The reader is closed first, and closing it already closes the wrapped asset stream
            // as well.
            try {
                if (reader != null) {
                    reader.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // An empty file gives an empty string, which JSONObject rejects, so an empty file also
        // ends in the RuntimeException.
        try {
            return new JSONObject(buffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(fileName + " file init failed");
        }
    }

}
