/*
 * Static helpers that read and write string and boolean values in one private SharedPreferences
 * file, opened afresh on each call.
 */
package com.support.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置存取，全部存放在同一个文件中
 */
public class SavePreference {
	private static final String NAME = "chuanhuapuzi";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously on the calling thread before returning.
	 */
	public static void save(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	/** 没有保存过时返回"" */
	public static String getStr(Context context, String key) {
		// Reading with getStr a key that was saved as a boolean throws ClassCastException, since
		// both types share one key space.
		return get(context).getString(key, "");
	}

	/** 没有保存过时返回false */
	public static boolean getBoolean(Context context, String key) {
		return get(context).getBoolean(key, false);
	}
}
