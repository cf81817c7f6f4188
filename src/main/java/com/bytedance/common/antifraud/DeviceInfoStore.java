/*
 * Keeps the collector's state in one private SharedPreferences file behind a process-wide
 * singleton. Fingerprint, time and retry flag are read from preferences on each call. The app data
 * JSON is parsed once, at construction, and cached; setAppData replaces both the cache and the
 * stored text. Writes use apply(), so later reads in this process see them at once while the disk
 * write happens in the background.
 */
package com.bytedance.common.antifraud;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The collector's saved state: the fingerprint the server gave, the time of the last successful
 * upload, the retry flag, and the app data (the switch and the lists of what to collect).
 */
final class DeviceInfoStore {
    private static final String SP_NAME = "anti_fraud_device_info";
    private static final String KEY_FINGERPRINT = "fingerprint";
    private static final String KEY_LAST_REQUEST_TIME = "last_request_time";
    private static final String KEY_REQUEST_RETRY = "request_retry";
    private static final String KEY_APP_DATA = "app_data";

    private static DeviceInfoStore instance;

    private final SharedPreferences prefs;
    private JSONObject appData;

    private DeviceInfoStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        try {
            // Stored text that no longer parses falls back to an empty object, so the switch reads
            // on and every list reads null.
            appData = new JSONObject(prefs.getString(KEY_APP_DATA, "{}"));
        } catch (JSONException e) {
            appData = new JSONObject();
        }
    }

    /**
     * The first caller's context decides the preferences file; the application context is kept, so
     * no activity is held.
     */
    static synchronized DeviceInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoStore(context);
        }
        return instance;
    }

    String getFingerprint() {
        return prefs.getString(KEY_FINGERPRINT, "");
    }

    void setFingerprint(String fingerprint) {
        prefs.edit().putString(KEY_FINGERPRINT, fingerprint).apply();
    }

    long getLastRequestTime() {
        return prefs.getLong(KEY_LAST_REQUEST_TIME, 0L);
    }

    void setLastRequestTime(long time) {
        prefs.edit().putLong(KEY_LAST_REQUEST_TIME, time).apply();
    }

    boolean shouldRequestRetry() {
        // Defaults to true, so until something stores false a retry is asked for.
        return prefs.getBoolean(KEY_REQUEST_RETRY, true);
    }

    void setShouldRequestRetry(boolean retry) {
        prefs.edit().putBoolean(KEY_REQUEST_RETRY, retry).apply();
    }

    /**
     * Null is ignored and the old data kept. Otherwise the whole object is replaced, not merged,
     * so a key absent from the new data goes back to its default.
     */
    synchronized void setAppData(JSONObject data) {
        if (data == null) {
            return;
        }
        appData = data;
        prefs.edit().putString(KEY_APP_DATA, data.toString()).apply();
    }

    /** On unless the app data turns "device_info_switch" off. */
    synchronized boolean isDeviceInfoSwitchEnabled() {
        // With default 1 and the test > 0, a missing or non-numeric value counts as on, and only 0
        // or a negative number turns it off.
        return appData.optInt("device_info_switch", 1) > 0;
    }

    synchronized JSONArray getDeviceInfoData() {
        // optJSONArray gives null when the key is missing or isn't an array; InfoEntryConverter
        // turns a null list into an empty map.
        return appData.optJSONArray("device_info");
    }

    synchronized JSONArray getSystemInfoData() {
        return appData.optJSONArray("system_info");
    }

    synchronized JSONArray getSensorInfoData() {
        return appData.optJSONArray("sensor_info");
    }

    synchronized JSONArray getSettingsInfoData() {
        return appData.optJSONArray("settings_info");
    }

    synchronized JSONArray getAppInfoData() {
        return appData.optJSONArray("app_info");
    }
}
