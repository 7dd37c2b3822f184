/*
 * Static helpers that read and write typed values in one private SharedPreferences file, held in a
 * static field after first use. Writes use commit, so each finishes before the method returns.
 */
package com.peldadex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class StoreUtils {
	private static SharedPreferences sp;

	/**
	 * A missing key returns defaultValue; getInt behaves the same way.
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getBoolean(key, defaultValue);
	}
	
	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getInt(key, defaultValue);
	}

	/** 获取SharedPreferences，使用统一的文件 */
	public static SharedPreferences getSharedPreferences(Context context) {
		if (sp == null) {
			// The first Context passed fixes the instance; later calls reuse it and ignore their
			// context argument. The file name is the package name with "peldadex_preferences"
			// appended.
			sp = context.getSharedPreferences(context.getPackageName() + "peldadex_preferences", Context.MODE_PRIVATE);
		}
		return sp;
	}

	/** 获取保存的String值 */
	public static String getString(Context context, String key) {
		// An absent key reads as "", a value putString never writes.
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getString(key, "");
	}

	/** 保存Boolean的值 */
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor edit = getSharedPreferences(context).edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/** 保存整型的值 */
	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor edit = getSharedPreferences(context).edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/** 保存字符串类型的值 */
	public static void putString(Context context, String key, String value) {
		// A null or empty key or value is skipped rather than stored, so this method cannot blank
		// or clear an existing entry.
		if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences.Editor edit = getSharedPreferences(context).edit();
		edit.putString(key, value);
		edit.commit();
	}
}
