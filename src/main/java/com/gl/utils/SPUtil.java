package com.gl.utils;

import android.content.Context;

/**
 * Game values kept as strings in one SharedPreferences file, shared by every context of the app.
 */
public class SPUtil {
	/**
	 * Every value shares this one file, so keys must be unique across the game.
	 */
	private static final String SP_NAME = "game_values";

	// A key never saved gives null.
	public static String getVal4String(Context context, String key) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveVal4String(Context context, String key, String val) {
		// commit() writes before returning, so a value survives a process kill right after saving.
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, val).commit();
	}
}
