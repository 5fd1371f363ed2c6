package com.zh.zhapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences存取
 */
public class PreferenceUtils {

	static SharedPreferences pref(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getPrefString(Context context, String key, String defaultValue) {
		return pref(context).getString(key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		pref(context).edit().putString(key, value).commit();
	}

	public static int getPrefInt(Context context, String key, int defaultValue) {
		return pref(context).getInt(key, defaultValue);
	}

	public static void setPrefInt(Context context, String key, int value) {
		pref(context).edit().putInt(key, value).commit();
	}

	public static long getPrefLong(Context context, String key, long defaultValue) {
		return pref(context).getLong(key, defaultValue);
	}

	public static float getPrefFloat(Context context, String key, float defaultValue) {
		return pref(context).getFloat(key, defaultValue);
	}

	public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
		return pref(context).getBoolean(key, defaultValue);
	}

	public static void setPrefBoolean(Context context, String key, boolean value) {
		pref(context).edit().putBoolean(key, value).commit();
	}

	public static void deleteKey(String key, Context context) {
		pref(context).edit().remove(key).commit();
	}
}
