/*
 * Keeps one random visitor id for the app. The id is generated as a UUID on first request, saved
 * in the app's default SharedPreferences and cached in a static field. init must run before
 * getInstance or getID, because it creates the singleton and the preferences handle. reInit
 * replaces both and clears the stored and cached id, so the next getID makes a new one.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

public class BelvaNixVisitorID {
    private static final String TAG = "VisitorID";

    /**
     * Cache shared by all instances; it is static, so it outlives an instance replaced by reInit
     * until reInit sets it to null.
     */
    private static String sUnionId;
    private static SharedPreferences preferences;
    /**
     * Preference key under which the id is stored.
     */
    private static final String DEFAULT_DEVICE_ID = "peldadex_union_id";

    /**
     * Returns the first line of the file at filePath. It returns null if the file is empty, cannot
     * be opened or fails to read. The reader is closed in the finally block whenever it was
     * opened.
     */
    private String checkFile(String filePath) {
        BufferedReader reader = null;
        String fileContent = null;
        try {
            File file = new File(filePath);
            reader = new BufferedReader(new FileReader(file));
            fileContent = reader.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileContent;
    }

    private static volatile BelvaNixVisitorID sInstance;

    private BelvaNixVisitorID() {
    }

    public static BelvaNixVisitorID getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Please call VisitorID.init() first");
        }
        return sInstance;
    }

    /**
     * Each field is set only while still null, so repeated calls keep the first instance and
     * preferences. The application context is used rather than the passed one.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (BelvaNixVisitorID.class) {
                if (sInstance == null) {
                    sInstance = new BelvaNixVisitorID();
                }
            }
        }
        if (preferences == null) {
            synchronized (BelvaNixVisitorID.class) {
                if (preferences == null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                }
            }
        }
    }

    public static void reInit(Context context) {
        synchronized (BelvaNixVisitorID.class) {
            sInstance = new BelvaNixVisitorID();
        }
        synchronized (BelvaNixVisitorID.class) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }

        sUnionId = null;

        // Storing an empty string makes getID treat the id as missing and generate a fresh UUID.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DEFAULT_DEVICE_ID, "");
        editor.commit();
    }

    /**
     * Looks first in the static cache, then in the stored preference, and finally creates a new
     * UUID, commits it and returns it. Without init it logs and returns an empty string instead of
     * throwing.
     */
    public String getID() {
        if (!TextUtils.isEmpty(sUnionId)) {
            return sUnionId;
        }

        if (preferences == null) {
            Log.d(TAG, "Please call VisitorID.init() first");
            return "";
        }

        sUnionId = preferences.getString(DEFAULT_DEVICE_ID, "");
        if (TextUtils.isEmpty(sUnionId)) {
            sUnionId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(DEFAULT_DEVICE_ID, sUnionId);
            editor.commit();
            Log.d(TAG, "save mUnionId SharePref:" + sUnionId);
        }
        Log.d(TAG, "result mUnionId:" + sUnionId);
        return sUnionId;
    }

    /**
     * Unlike getID, this never creates an id. An empty stored value, as left by reInit, counts as
     * absent; a found value is also cached.
     */
    public boolean hasID() {
        if (!TextUtils.isEmpty(sUnionId)) {
            return true;
        }
        sUnionId = preferences.getString(DEFAULT_DEVICE_ID, null);
        return !TextUtils.isEmpty(sUnionId);
    }
}
