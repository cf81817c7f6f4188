/*
 * Keeps small values in one private SharedPreferences file behind a single shared instance. The
 * typed getters and setters all pass through get and put, except getString, which reads the
 * preferences directly.
 */
package com.ss.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.BaseApplication;

/** A small persistent key-value store of the app (one shared preferences file). */
public class KeyValueStore {
    private static final String PREFS = "key_value_store";
    /**
     * Volatile makes the double-checked locking in getInstance safe: another thread never sees a
     * partly built instance.
     */
    private static volatile KeyValueStore sInstance;
    private final SharedPreferences prefs;

    private KeyValueStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static KeyValueStore getInstance() {
        return getInstance(BaseApplication.getAppContext());
    }

    public static KeyValueStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (KeyValueStore.class) {
                if (sInstance == null) {
                    // Only the context of the first call is used, and later ones are ignored. The
                    // application context is kept when there is one, so the singleton does not
                    // hold on to a short-lived activity.
                    sInstance = new KeyValueStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    /** The stored value of the default's type, or the default when none is stored. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        Object v = prefs.getAll().get(key);
        // A stored value of another type yields the default instead of a ClassCastException later.
        // For example, a stored Integer 5 read with the default false returns false.
        if (defaultValue != null && v != null && !defaultValue.getClass().isInstance(v)) {
            return defaultValue;
        }
        // With a null default there is no type check, so the caller gets whatever type is stored.
        return (T) v;
    }

    /** Stores a String, Boolean, Integer, Long or Float; null removes the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text. A Double is stored as a String, so
            // reading it back with a Double default returns the default.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return get(key, defaultValue);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public String getString(String key, String defaultValue) {
        // Reads the preferences directly, so get's type check does not apply here.
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
