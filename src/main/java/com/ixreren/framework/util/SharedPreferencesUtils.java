/*
 * Wraps one private SharedPreferences file behind a single shared instance, with typed reads that
 * take defaults and typed writes. The instance is created once: later initializeInstance calls
 * keep the file chosen first, even when given a different name. Each write opens its own editor
 * and commits with apply.
 */
package com.ixreren.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Process-wide singleton over one preferences file; initializeInstance must run before
 * getInstance.
 */
public class SharedPreferencesUtils {

    private static SharedPreferencesUtils instance;
    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context, final String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Both static accessors synchronize on the class, so a racing initialization and read see the
     * same instance.
     */
    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null)
            throw new IllegalStateException(SharedPreferencesUtils.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        return instance;
    }

    public static synchronized void initializeInstance(Context context, final String name) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(context, name);
        }
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public String getString(String key, String def) {
        // A stored empty string counts as absent, so both "" and a missing key give def.
        String str = preferences.getString(key, def);
        if (!TextUtils.isEmpty(str))
            return str;
        else
            return def;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public String getString(String key) {
        // With a null default, a missing or empty value returns null.
        return getString(key, null);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so no failure is
        // reported; several puts in a row are separate commits.
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }


}
