/*
 * Wraps one app-private SharedPreferences file, picked by name at construction, with typed getters
 * and setters. Every getter returns the given default when the key is absent. Every setter commits
 * through its own editor with apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.ss.android.lockscreen.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed reads and writes on one preference file; each write is applied at once. */
public class SharedPrefsHelper {
    private final SharedPreferences preferences;

    public SharedPrefsHelper(Context context, String spName) {
        preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // Several puts in a row each open and apply a separate editor; none are batched.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
