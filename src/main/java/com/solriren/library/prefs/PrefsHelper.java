/*
 * Static shortcuts for reading and writing single typed values in a named preferences file, using
 * "live_config" whenever the caller gives no file name. Each call opens a fresh PrefsWrapper over
 * that file; each put builds an editor, stores one value and commits it synchronously before
 * returning, so a later get sees it. Because the wrapper stores numbers and booleans as strings,
 * such values should be written and read back through these methods or the wrapper, not through a
 * plain SharedPreferences.
 */
package com.solriren.library.prefs;

import android.content.Context;

public class PrefsHelper {
	public static void putString(Context context, String key, String value) {
		putString(context, "live_config", key, value);
	}

	public static void putString(Context context, String prefsName, String key, String value) {
		PrefsWrapper.PrefsEditor editor = openPrefs(context, prefsName).createEditor();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(Context context, String key) {
		// A missing key yields an empty string rather than null.
		return getString(context, "live_config", key, "");
	}

	public static String getString(Context context, String key, String defaultValue) {
		return openPrefs(context, "live_config").getString(key, defaultValue);
	}

	public static String getString(Context context, String prefsName, String key, String defaultValue) {
		return openPrefs(context, prefsName).getString(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		putInt(context, "live_config", key, value);
	}

	public static void putInt(Context context, String prefsName, String key, int value) {
		PrefsWrapper.PrefsEditor editor = openPrefs(context, prefsName).createEditor();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(Context context, String key) {
		return getInt(context, "live_config", key);
	}

	public static int getInt(Context context, String prefsName, String key) {
		// A missing key reads as 0; a stored string that is not an integer makes the wrapper's
		// parseInt throw NumberFormatException.
		return openPrefs(context, prefsName).getInt(key, 0);
	}

	public static void putLong(Context context, String key, long value) {
		putLong(context, "live_config", key, value);
	}

	public static void putLong(Context context, String prefsName, String key, long value) {
		PrefsWrapper.PrefsEditor editor = openPrefs(context, prefsName).createEditor();
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong(Context context, String key) {
		return getLong(context, "live_config", key);
	}

	public static long getLong(Context context, String prefsName, String key) {
		// A missing key reads as 0L.
		return openPrefs(context, prefsName).getLong(key, 0);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		putBoolean(context, "live_config", key, value);
	}

	public static void putBoolean(Context context, String prefsName, String key, boolean value) {
		PrefsWrapper.PrefsEditor editor = openPrefs(context, prefsName).createEditor();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, "live_config", key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getBoolean(context, "live_config", key, defaultValue);
	}

	public static boolean getBoolean(Context context, String prefsName, String key, boolean defaultValue) {
		return openPrefs(context, prefsName).getBoolean(key, defaultValue);
	}

	/**
	 * An empty prefsName makes the wrapper open the app's default preferences instead of a named
	 * file.
	 */
	private static PrefsWrapper openPrefs(Context cx, String prefsName) {
		return new PrefsWrapper(cx, "", prefsName);
	}

	/**
	 * Gives callers the whole "live_config" file, for example to change several keys and commit
	 * once.
	 */
	public static PrefsWrapper getPrefs(Context context) {
		return openPrefs(context, "live_config");
	}
}
