/*
 * Reads one private preferences file of the statistics SDK through a static handle. init must run
 * first; until it does, every getter returns the caller's default instead of a stored value.
 */
package com.welrozo.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics SDK's own preferences (device and user facts for the report header).
 */
public class MySharedPrefsMgr {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Keeps the application context, so a passed Activity is not held by the static field.
        prefs = context.getApplicationContext().getSharedPreferences("hupu_statistics", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }
}
