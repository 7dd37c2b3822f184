/*
 * Keeps a visitor identifier and a true/false state flag in the app's default shared preferences.
 * init must run first: it creates the singleton and binds the preferences to the application
 * context, and getInstance throws until then. getID reads the stored pair and replaces the
 * identifier with a fresh random UUID whenever it is missing or its flag is false.
 * updateVisitorState overwrites both values with ones the caller supplies. Both write paths use
 * commit, so the values are on disk before the call returns.
 */
package com.peldadex.sdk.distributor.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.UUID;

public class PeldaDexVisitorID {
    private static final String TAG = "PeldaDexSDK";
    private static final String KEY_VISITOR_ID = "peldadex_union_id";
    private static final String KEY_VISITOR_STATE = "peldadex_union_state";

    /**
     * Volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile PeldaDexVisitorID sInstance = null;
    private static String sUnionId;

    private static SharedPreferences preferences;

    /**
     * Mirrors the flag last read or written, defaulting to true, so a missing key counts as a
     * valid identifier.
     */
    private boolean uState = true;

    public static PeldaDexVisitorID getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Please call VisitorID.init() first");
        }
        return sInstance;
    }

    /**
     * Each of the two blocks is its own double-checked lock. A later call with a different context
     * neither replaces the instance nor rebinds the preferences.
     */
    public static void init(Context context) {
        // 单例
        if (sInstance == null) {
            synchronized (PeldaDexVisitorID.class) {
                if (sInstance == null) {
                    sInstance = new PeldaDexVisitorID();
                }
            }
        }
        // 初始化 preferences
        if (preferences == null) {
            synchronized (PeldaDexVisitorID.class) {
                if (preferences == null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Returns "" if init never ran. Example: stored id "abc" with state false makes this call
     * write a new UUID with state true, so the next call returns that UUID unchanged.
     */
    public String getID() {

        if (preferences == null) {
            Log.d(TAG, "Please call VisitorID.init() first");
            return "";
        }

        // 从本地获取
        sUnionId = preferences.getString(KEY_VISITOR_ID, "");
        uState = preferences.getBoolean(KEY_VISITOR_STATE, true);
        // 本地没有 或者 是false， 则生成uuid，重新保存

        if (sUnionId == null || sUnionId.isEmpty() || !uState) {

            uState = true;
            sUnionId = UUID.randomUUID().toString(); // Create random visitor ID
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(KEY_VISITOR_ID, sUnionId);
            editor.putBoolean(KEY_VISITOR_STATE, uState);
            editor.commit();

            Log.d(TAG, "save mUnionId SharePref[GET]:" + sUnionId);
            Log.d(TAG, "save visitorState SharePref[GET]:" + uState);
        }

        return sUnionId;
    }

    /**
     * A null id is ignored, and nothing is written. Storing any id with state false makes the next
     * getID discard it and generate a new one.
     */
    public void updateVisitorState(String visitorId, boolean visitorState) {

        if (preferences == null) {
            Log.d(TAG, "Please call VisitorID.init() first");
            return;
        }

        if (visitorId == null) {
            Log.d(TAG, "The parameter visitorId is null,please check and try again");
            return;
        }

        sUnionId = visitorId;
        uState = visitorState;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_VISITOR_ID, visitorId);
        editor.putBoolean(KEY_VISITOR_STATE, visitorState);
        editor.commit();

        Log.d(TAG, "save mUnionId SharePref[UPDATE]:" + sUnionId);
        Log.d(TAG, "save mUnionState SharePref[UPDATE]:" + uState);
    }
}
