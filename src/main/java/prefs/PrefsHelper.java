/*
 * Keeps boolean flags in one private shared-preferences store, so a flag one screen writes is read
 * by any other holding a Context.
 */
package prefs;

import android.content.Context;

/**
 * Boolean flags kept in the app's shared preferences.
 */
public class PrefsHelper {

	private static final String PREFS_NAME = "BS_CHANGE";

	public static boolean getBoolean(Context context, String key) {
		// A key that was never written reads as false.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
