/*
 * Wraps the app's SharedPreferences behind one lazily created instance. Typed readers take a
 * source file name, or pass null for the main settings file, and go through getPrefs to pick the
 * file and prefixedKey to pick the key; both depend on whether PrefsMigration reports the separate
 * files as merged. Typed writers always edit the main file with the key exactly as given. Every
 * method first offers its call to PatchProxy and, when a patch claims it, returns the patch's
 * result instead of running its own body.
 */
package com.ss.android.newmedia.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;

public class AppPreferences {

    public static ChangeQuickRedirect redirect;

    /**
     * Volatile so that a thread seeing it non-null also sees the finished object built under the
     * lock in getInstance.
     */
    private static volatile AppPreferences instance;

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        // When the installed redirect reports support for this method index, the patch produces
        // the result and the code below is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 24479, new Class[0], AppPreferences.class)) {
            return (AppPreferences) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 24479, new Class[0], AppPreferences.class);
        }
        // Checked again inside the lock because two threads can pass the outer check together;
        // only the first to enter creates the instance.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    // Uses the main settings file when no source is given or the separate files were already migrated into it.
    public SharedPreferences getPrefs(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, redirect, false, 24481, new Class[]{String.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{source}, this, redirect, false, 24481, new Class[]{String.class}, SharedPreferences.class);
        }
        String file = "main_app_settings";
        // Example: source "category" before migration opens the "category" file; after migration,
        // or with a null or empty source, "main_app_settings" is opened instead.
        if (!TextUtils.isEmpty(source) && !PrefsMigration.isMigrated()) {
            file = source;
        }
        // NewMediaAppBase.getInstance() supplies the Context, and MODE_PRIVATE keeps the file
        // private to the app.
        return NewMediaAppBase.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, redirect, false, 24482, new Class[]{String.class}, SharedPreferences.Editor.class)) {
            return (SharedPreferences.Editor) PatchProxy.accessDispatch(new Object[]{source}, this, redirect, false, 24482, new Class[]{String.class}, SharedPreferences.Editor.class);
        }
        return getPrefs(source).edit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Booleans reach the patch layer boxed as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, redirect, false, 24483, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, redirect, false, 24483, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // A null source means the main file and, since keyPrefixes as filled in PrefsMigration has
        // no null entry, an unprefixed key.
        return getBooleanWithSource(null, key, defaultValue);
    }

    public boolean getBooleanWithSource(String source, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{source, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, redirect, false, 24484, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{source, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, redirect, false, 24484, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Reads resolve both the file and the key for the source, so after migration a "category"
        // key named "x" is read as "cat@x" from the main file.
        return getPrefs(source).getBoolean(prefixedKey(source, key), defaultValue);
    }

    public void putBoolean(String prefKey, boolean prefValue) {
        if (PatchProxy.isSupport(new Object[]{prefKey, new Byte(prefValue ? (byte) 1 : (byte) 0)}, this, redirect, false, 24485, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prefKey, new Byte(prefValue ? (byte) 1 : (byte) 0)}, this, redirect, false, 24485, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Writes ignore source and prefixes: the key is stored verbatim in the file getPrefs(null)
        // picks, which is the main file. A value written here reads back through getBoolean with
        // the same key. After migration it does not read back through getBooleanWithSource with a
        // prefixed source unless the caller includes the prefix in the key.
        SharedPreferences.Editor editor = getEditor(null);
        editor.putBoolean(prefKey, prefValue);
        EditorCompat.apply(editor);
    }

    public long getLong(String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(defaultValue)}, this, redirect, false, 24491, new Class[]{String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(defaultValue)}, this, redirect, false, 24491, new Class[]{String.class, Long.TYPE}, Long.TYPE)).longValue();
        }
        return getLongWithSource(null, key, defaultValue);
    }

    public long getLongWithSource(String source, String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{source, key, new Long(defaultValue)}, this, redirect, false, 24492, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{source, key, new Long(defaultValue)}, this, redirect, false, 24492, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE)).longValue();
        }
        return getPrefs(source).getLong(prefixedKey(source, key), defaultValue);
    }

    public void putLong(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(value)}, this, redirect, false, 24493, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(value)}, this, redirect, false, 24493, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = getEditor(null);
        editor.putLong(key, value);
        EditorCompat.apply(editor);
    }

    public int getInt(String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(defaultValue)}, this, redirect, false, 24495, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defaultValue)}, this, redirect, false, 24495, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return getIntWithSource(null, key, defaultValue);
    }

    public int getIntWithSource(String source, String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{source, key, new Integer(defaultValue)}, this, redirect, false, 24496, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{source, key, new Integer(defaultValue)}, this, redirect, false, 24496, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return getPrefs(source).getInt(prefixedKey(source, key), defaultValue);
    }

    public void putInt(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, redirect, false, 24497, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, redirect, false, 24497, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = getEditor(null);
        editor.putInt(key, value);
        EditorCompat.apply(editor);
    }

    public String getStringWithSource(String source, String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{source, key, defaultValue}, this, redirect, false, 24500, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source, key, defaultValue}, this, redirect, false, 24500, new Class[]{String.class, String.class, String.class}, String.class);
        }
        return getPrefs(source).getString(prefixedKey(source, key), defaultValue);
    }

    public void putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, redirect, false, 24501, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, redirect, false, 24501, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = getEditor(null);
        editor.putString(key, value);
        EditorCompat.apply(editor);
    }

    // After migration, keys of a known source file get that file's prefix unless they already carry one.
    public static String prefixedKey(String source, String key) {
        if (PatchProxy.isSupport(new Object[]{source, key}, null, redirect, true, 24505, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source, key}, null, redirect, true, 24505, new Class[]{String.class, String.class}, String.class);
        } else if (!TextUtils.isEmpty(key) && !key.contains("@") && PrefsMigration.isMigrated() && !TextUtils.isEmpty(PrefsMigration.keyPrefixes.get(source))) {
            return PrefsMigration.keyPrefixes.get(source) + key;
        } else {
            // Reached by a patch-free call that fails any test, for example an unknown or null
            // source, whose map lookup yields null.
            return key;
        }
    }
}
