/*
 * Static helpers over SharedPreferences files, each opened by name in MODE_PRIVATE. put chooses
 * the typed setter from the value's runtime type, and get chooses the typed getter from the
 * default's runtime type. A value must therefore be read back with a default of the same type it
 * was stored as. Every write uses commit, so it happens on the calling thread. Two file-name
 * constants name the privacy-flag file and the ad file.
 */
package com.android.boot;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SaveUtil {

	public static void put(Context context, String key, Object object, String FILE_NAME) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// Checks run in order: Boolean, Float, Integer, Long, and anything else is treated as a
		// String.
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// A value of another type, such as Double, throws ClassCastException here. A null
			// passes the cast, and for SharedPreferences a null string acts as remove.
			editor.putString(key, (String) object);
		}
		// commit blocks until the write finishes. Its boolean result is not returned.
		editor.commit();
	}

	public static Object get(Context context, String key, Object defaultObject, String FILE_NAME) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		// The default picks the getter. For example, get(ctx, "privacy", "0", file) calls
		// getString, which throws ClassCastException if the key was stored as an Integer.
		if (defaultObject instanceof Boolean) {
			return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sharedPreferences.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sharedPreferences.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sharedPreferences.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof String) {
			return sharedPreferences.getString(key, (String) defaultObject);
		}
		// A null default or a type not handled above returns null without reading the file.
		return null;
	}

	public static void remove(Context context, String key, String FILE_NAME) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}

	public static void clear(Context context, String FILE_NAME) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	public static boolean contains(Context context, String key, String FILE_NAME) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.contains(key);
	}

	public static Map<String, ?> getAll(Context context, String FILE_NAME) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Returns the whole file as a map keyed by preference name.
		return sharedPreferences.getAll();
	}
	public static boolean isKeep(Context context, String key,Object defaultObject, String FILE_NAME){
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		sharedPreferences.contains(key);
		return false;
	}
	/**
	 * Used by SpUtil for the privacy and policy acceptance flags.
	 */
	public static final String FILE_NAME_sp = "privacy_sp";

	//广告
	public static final String FILE_NAME_ad = "ad_switch";
}
