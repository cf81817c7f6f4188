/*
 * Keeps A/B test flags read from SharedPreferences, plus a small cache of raw values for three
 * fixed keys. The single instance is built lazily. It reads its flags in loadSettings, once at
 * construction and again whenever the registered ABTestObserver reports a change. The cache is
 * filled by restoreFromPrefs or mergeFromJson and written out by saveToEditor. cachedValues[i]
 * always belongs to keys[i], so the key order must stay fixed between those calls.
 */
package com.ss.android.abtest;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.weather.SelfWeatherApi;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public final class ABTestManager {
    public static ChangeQuickRedirect quickRedirect;
    private static volatile ABTestManager instance = null;
    private SelfWeatherApi prefsHelper;
    /**
     * Index i here matches cachedValues[i]. The first key also drives literaryCleared in
     * loadSettings.
     */
    private final String[] keys = {
            "clear_literary_type",
            "tt_lite_homepage_ui_type_v2",
            "tt_lite_homepage_ui_type_old_user_v2"
    };
    /**
     * Allocated in loadSettings, which the constructor runs, so it exists before any other method
     * touches it. Later reloads keep the existing entries.
     */
    private Object[] cachedValues;
    private boolean literaryCleared;
    private boolean polarisEnabled;

    private ABTestManager(AppCallbacks appCallbacks) {
        prefsHelper = SelfWeatherApi.getInstance(appCallbacks);
        // Registered before the first load so that later changes trigger a reload. The observer
        // holds a reference back to this manager.
        prefsHelper.registerObserver(new ABTestObserver(this));

        loadSettings();
    }

    public static ABTestManager getInstance(AppCallbacks appCallbacks) {
        if (PatchProxy.isSupport(new Object[]{appCallbacks}, null, quickRedirect, true, 6133, new Class[]{AppCallbacks.class}, ABTestManager.class)) {
            return (ABTestManager) PatchProxy.accessDispatch(new Object[]{appCallbacks}, null, quickRedirect, true, 6133, new Class[]{AppCallbacks.class}, ABTestManager.class);
        }
        // Double-checked locking on a volatile field. Only the first call's appCallbacks is used;
        // later calls return the existing instance and ignore their argument.
        if (instance == null) {
            synchronized (ABTestManager.class) {
                if (instance == null) {
                    instance = new ABTestManager(appCallbacks);
                }
            }
        }
        return instance;
    }

    void loadSettings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6134, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6134, new Class[0], Void.TYPE);
            return;
        }
        SharedPreferences preferences = prefsHelper.getPreferences();
        // Only the exact string "clean" sets the flag. A missing key reads as "" and gives false.
        this.literaryCleared = "clean".equals(preferences.getString("clear_literary_type", ""));

        try {
            String polaris = preferences.getString("tt_calendar_polaris", null);
            // A non-empty legacy value enables polaris and logs nothing. Otherwise the v1 value
            // decides: "enable" or the default "enable_default" turn it on, and anything else
            // turns it off. Any value other than the default logs polaris_test with version 0 for
            // "enable" and 1 otherwise. For example, "disable" gives false and version 1.
            if (!StringUtils.isEmpty(polaris)) {
                this.polarisEnabled = true;
            } else {
                polaris = preferences.getString("tt_calendar_polaris_v1", "enable_default");
                this.polarisEnabled = "enable".equals(polaris) || "enable_default".equals(polaris);
                if (!StringUtils.equal("enable_default", polaris)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("polaris_test_version", "enable".equals(polaris) ? 0 : 1);
                    EventLogger.logEvent("polaris_test", bundle);
                }
            }
        } catch (Throwable e) {
            // A failure in the polaris steps is only printed, so the cache allocation below still
            // runs. polarisEnabled keeps whatever value it had when the failure happened.
            e.printStackTrace();
        }

        // 缓存值可能是 String、Long、Integer、Boolean 或 Float
        if (cachedValues == null) {
            cachedValues = new Object[keys.length];
        }
    }

    public boolean isLiteraryCleared() {
        return this.literaryCleared;
    }

    public void restoreFromPrefs(SharedPreferences sp) {
        if (PatchProxy.isSupport(new Object[]{sp}, this, quickRedirect, false, 6137, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, quickRedirect, false, 6137, new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        for (int i = 0; i < keys.length; ++i) {
            // Replaces each entry with the stored value for its key, of whatever type, or null
            // when the key is absent.
            cachedValues[i] = sp.getAll().get(keys[i]);
        }
    }

    public void saveToEditor(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, quickRedirect, false, 6138, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, quickRedirect, false, 6138, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }
        for (int i = 0; i < keys.length; ++i) {
            Object value = cachedValues[i];
            // Null values, empty strings and types not listed here write nothing for that key.
            if (value instanceof String && !StringUtils.isEmpty((String) value)) {
                editor.putString(keys[i], (String) value);
            } else if (value instanceof Long) {
                editor.putLong(keys[i], (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(keys[i], (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(keys[i], (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(keys[i], (Float) value);
            }
        }
    }

    public boolean mergeFromJson(JSONObject o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 6139, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 6139, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        boolean changed = false;
        for (int i = 0; i < keys.length; ++i) {
            // A missing key gives null, so the cached value is kept rather than cleared.
            Object value = o.opt(keys[i]);
            if (value == null) {
                continue;
            }
            // Only the types saveToEditor can write are kept. A JSON decimal, which org.json
            // parses as Double, is skipped.
            if (!((value instanceof String) || (value instanceof Long) || (value instanceof Integer) ||
                    (value instanceof Boolean) || (value instanceof Float))) {
                continue;
            }
            // equals also compares the type, so an Integer 1 against a cached Long 1 counts as a
            // change. The returned flag is true if any entry was replaced.
            if (!value.equals(cachedValues[i])) {
                cachedValues[i] = value;
                changed = true;
            }
        }
        return changed;
    }


}
