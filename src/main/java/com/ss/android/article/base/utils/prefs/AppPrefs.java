/*
 * Single access point for the app's SharedPreferences that hides whether PrefsMigrator's one-time
 * merge has run. getPreferences picks the file: the named one before migration, or
 * "main_app_settings" after migration or when no name is given. Each typed getter pairs that
 * choice with prefixKey. A key stored in a named file before migration is therefore read
 * afterwards from the main file under the prefix PrefsMigrator gave it. Both decisions call
 * PrefsMigrator.isMigrated on every access, so a migration during the run switches later reads at
 * once.
 */
package com.ss.android.article.base.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;

public class AppPrefs {

    /**
     * Patch hook: when a patch is present, each method forwards to it instead of running its body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static AppPrefs instance;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized AppPrefs getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15928, new Class[0], AppPrefs.class)) {
            return (AppPrefs) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15928, new Class[0], AppPrefs.class);
        }
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    private AppPrefs() {
    }

    /**
     * Passes a null name, which getPreferences maps to the main settings file.
     */
    public SharedPreferences getDefaultPreferences() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15929, new Class[0], SharedPreferences.class) ? (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15929, new Class[0], SharedPreferences.class) : getPreferences(null);
    }

    public SharedPreferences getPreferences(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, 15930, new Class[]{String.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, 15930, new Class[]{String.class}, SharedPreferences.class);
        }
        // After migration every preference file lives inside the main settings file.
        String prefName = TextUtils.isEmpty(name) || PrefsMigrator.isMigrated() ? "main_app_settings" : name;
        // Opened in MODE_PRIVATE through the application context, so no Activity is needed.
        return NewMediaAppBase.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * Gives an editor for the same file getPreferences would pick. Keys written through it are not
     * prefixed here; prefixKey gives the key a later read would use.
     */
    public SharedPreferences.Editor getEditor(String name) {
        return PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, 15931, new Class[]{String.class}, SharedPreferences.Editor.class) ? (SharedPreferences.Editor) PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, 15931, new Class[]{String.class}, SharedPreferences.Editor.class) : getPreferences(name).edit();
    }


    /**
     * Reads the main file with the key unprefixed, because prefixKey finds no prefix for a null
     * name.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15932, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15932, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue() : getBoolean(null, key, defaultValue);
    }

    /**
     * Example: name "hotword" and key "last" read "last" from file hotword before migration, and
     * "hot@last" from main_app_settings after it.
     */
    public boolean getBoolean(String name, String key, boolean defaultValue) {
        return PatchProxy.isSupport(new Object[]{name, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15933, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{name, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15933, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue() : getPreferences(name).getBoolean(prefixKey(name, key), defaultValue);
    }

    public long getLong(String name, String key, long defaultValue) {
        return PatchProxy.isSupport(new Object[]{name, key, new Long(defaultValue)}, this, quickRedirect, false, 15937, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{name, key, new Long(defaultValue)}, this, quickRedirect, false, 15937, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE)).longValue() : getPreferences(name).getLong(prefixKey(name, key), defaultValue);
    }

    /**
     * Follows the same null-name path as the one-argument getBoolean.
     */
    public int getInt(String key, int defaultValue) {
        return PatchProxy.isSupport(new Object[]{key, new Integer(defaultValue)}, this, quickRedirect, false, 15938, new Class[]{String.class, Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defaultValue)}, this, quickRedirect, false, 15938, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue() : getInt(null, key, defaultValue);
    }

    public int getInt(String name, String key, int defaultValue) {
        return PatchProxy.isSupport(new Object[]{name, key, new Integer(defaultValue)}, this, quickRedirect, false, 15939, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{name, key, new Integer(defaultValue)}, this, quickRedirect, false, 15939, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue() : getPreferences(name).getInt(prefixKey(name, key), defaultValue);
    }

    public String getString(String name, String key, String defaultValue) {
        return PatchProxy.isSupport(new Object[]{name, key, defaultValue}, this, quickRedirect, false, 15941, new Class[]{String.class, String.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{name, key, defaultValue}, this, quickRedirect, false, 15941, new Class[]{String.class, String.class, String.class}, String.class) : getPreferences(name).getString(prefixKey(name, key), defaultValue);
    }

    // Adds the migrated file's prefix to a plain key once the preferences were merged.
    public static String prefixKey(String prefName, String key) {
        if (PatchProxy.isSupport(new Object[]{prefName, key}, null, quickRedirect, true, 15944, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{prefName, key}, null, quickRedirect, true, 15944, new Class[]{String.class, String.class}, String.class);
        }
        // Keys already containing "@" count as prefixed and are left alone. Empty keys, the
        // unmigrated state and names with no prefix entry also leave the key unchanged; this
        // includes null, for which HashMap.get returns null.
        if (!TextUtils.isEmpty(key) && !key.contains("@") && PrefsMigrator.isMigrated() && !TextUtils.isEmpty(PrefsMigrator.keyPrefixes.get(prefName))) {
            key = PrefsMigrator.keyPrefixes.get(prefName) + key;
        }
        return key;
    }
}
