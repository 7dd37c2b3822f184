/*
 * Static helpers that read and write single values in one private SharedPreferences file, named
 * after the package plus "_preferences". Reads return the caller's default when a key is absent.
 * Each put opens its own editor and commits one key, so a value written here is readable right
 * after the call returns.
 */
package com.xiaomi.mgp.sdk.platformsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
	/* 这个是系统提供的简单的储存方法。 */
	private static SharedPreferences preferences;

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getInt(key, defaultValue);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getLong(key, defaultValue);
	}

	/**
	 * Builds the handle only on the first call; every later call returns the same cached instance.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(context.getPackageName()
					+ "_preferences", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	/**
	 * A missing key returns "" rather than null, so an absent key and a stored empty string look
	 * the same.
	 */
	public static String getString(Context context, String key) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getString(key, "");
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread. Its success flag is not returned to
		// callers.
		editor.commit();
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

}
