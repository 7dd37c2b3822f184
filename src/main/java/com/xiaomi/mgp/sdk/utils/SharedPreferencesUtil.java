/*
 * Keeps one private SharedPreferences file as a singleton that the first getInstance call creates
 * lazily from the SDK's application context. The store sits in a static field that every read and
 * write goes through, so setSharedPreferences swaps it for all callers at once. Writes use commit,
 * which writes to disk synchronously on the calling thread; its boolean result is dropped.
 */
package com.xiaomi.mgp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.mgp.sdk.BelvaNixSdk;

public class SharedPreferencesUtil {
    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile SharedPreferencesUtil mInstance = null;
    private static SharedPreferences mSharedPreferences;

    private SharedPreferencesUtil(Context context, String name) {
        // Assigns the static store, so a store passed to setSharedPreferences before the first
        // getInstance call is overwritten here.
        mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mInstance == null) {
                    // The file name is fixed, and MODE_PRIVATE limits access to this app.
                    mInstance = new SharedPreferencesUtil(BelvaNixSdk.getInstance().getApplication(), "latin_box_test");
                    setSharedPreferences(getSharedPreferences());
                }
            }
        }
        return mInstance;
    }

    /**
     * 清除所有缓存值
     */
    public void clear() {
        getSharedPreferences().edit().clear().commit();
    }

    /**
     * 获取boolean值
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        return getSharedPreferences().getBoolean(name, defaultValue);
    }

    /**
     * 获取Int值
     */
    public int getInt(String name, int defaultValue) {
        return getSharedPreferences().getInt(name, defaultValue);
    }

    /**
     * 获取Long值
     */
    public long getLong(String name, long defaultValue) {
        return getSharedPreferences().getLong(name, defaultValue);
    }

    /**
     * 获取String值
     */
    public String getString(String name) {
        // Returns null, not an empty string, when the key is absent.
        return getSharedPreferences().getString(name, null);
    }

    public static SharedPreferences getSharedPreferences() {
        // Null until the first getInstance call creates the instance.
        return mSharedPreferences;
    }

    public static void setSharedPreferences(SharedPreferences mSharedPreferences) {
        SharedPreferencesUtil.mSharedPreferences = mSharedPreferences;
    }

    /**
     * 移除指定name的缓存值
     */
    public void remove(String name) {
        getSharedPreferences().edit().remove(name).commit();
    }

    /**
     * 保存boolean类型值
     */
    public void saveBoolean(String name, boolean value) {
        getSharedPreferences().edit().putBoolean(name, value).commit();
    }

    /**
     * 保存Int类型值
     */
    public void saveInt(String name, int value) {
        getSharedPreferences().edit().putInt(name, value).commit();
    }

    /**
     * 保存Long类型值
     */
    public void saveLong(String name, long value) {
        getSharedPreferences().edit().putLong(name, value).commit();
    }

    /**
     * 保存String类型值
     */
    public void saveString(String name, String value) {
        getSharedPreferences().edit().putString(name, value).commit();
    }
}
