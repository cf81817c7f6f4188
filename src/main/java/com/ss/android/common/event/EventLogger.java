/*
 * Sends the app's statistics events to AppLog through many overloads that reduce to two calls.
 * Named events go to AppLog.onEventV3 with JSON params, and Bundle or key-value params are turned
 * into JSON first. Tag/label events go to AppLog.onEvent with a category, a value, an extra value
 * and extra JSON. Leaving out the category gives a fixed default category, and leaving out the
 * values gives 0 for both. The toJson helpers are public and can also be used by callers.
 */
package com.ss.android.common.event;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's statistics events to AppLog: named events with params (v3), and the older
 * category/tag/label events that carry a value and an extra value.
 */
public class EventLogger {
    protected EventLogger() {
    }

    /**
     * Joins the name and the code with an underscore; for example "1.2" and 12 give "1.2_12".
     */
    public static void setVersionInfo(String versionName, int versionCode) {
        sVersion = versionName + "_" + versionCode;
    }

    private static String sVersion;

    public static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // Each value goes through JSONObject.wrap, so nested bundles, collections and
                    // arrays become JSON. A key whose put throws is skipped. A null bundle gives
                    // an empty object.
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        return json;
    }

    public static JSONObject toJson(String... keyValues) {
        JSONObject json = new JSONObject();
        if (keyValues != null) {
            // Reads the arguments as key, value pairs. A trailing key without a value is dropped,
            // so ("a", "1", "b") gives {"a":"1"}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                try {
                    json.put(keyValues[i], keyValues[i + 1]);
                } catch (JSONException ignored) {
                }
            }
        }
        return json;
    }

    // ---- v3: an event name and its params
    public static void onEventV3(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    public static void onEventV3(String event) {
        // Null params are passed on as they are and are not replaced by an empty object.
        AppLog.onEventV3(event, null);
    }

    public static void onEvent(String event) {
        AppLog.onEventV3(event, null);
    }

    public static void onEvent(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    public static void onEvent(String event, Bundle params) {
        AppLog.onEventV3(event, toJson(params));
    }

    public static void logEvent(String event) {
        AppLog.onEventV3(event, null);
    }

    public static void logEvent(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    public static void logEvent(String event, Bundle params) {
        AppLog.onEventV3(event, toJson(params));
    }

    public static void logEvent(String event, String... keyValues) {
        AppLog.onEventV3(event, toJson(keyValues));
    }

    public static void log(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    public static void onEventBundle(String event, Bundle params) {
        onEvent(event, params);
    }

    public static void onBundleEvent(String event, Bundle params) {
        onEvent(event, params);
    }

    public static void logBundleEvent(String event, Bundle params) {
        onEvent(event, params);
    }

    public static void onEventJson(String event, JSONObject params) {
        onEvent(event, params);
    }

    public static void onJsonEvent(String event, JSONObject params) {
        onEvent(event, params);
    }

    public static void logJsonEvent(String event, JSONObject params) {
        onEvent(event, params);
    }

    // ---- category / tag / label events
    public static void onEvent(Context context, String tag) {
        // Uses the fixed default category with a value and extra value of 0 and no extra JSON;
        // most of the context overloads below end here or in the variants beside it.
        AppLog.onEvent(context, "umeng", tag, null, 0, 0, null);
    }

    public static void onEvent(Context context, String tag, String label) {
        AppLog.onEvent(context, "umeng", tag, label, 0, 0, null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        AppLog.onEvent(context, "umeng", tag, label, value, extValue, null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        AppLog.onEvent(context, "umeng", tag, label, value, extValue, extJson);
    }

    /**
     * This is the only overload where the caller picks the category; every other context overload
     * uses the fixed default.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        AppLog.onEvent(context, category, tag, label, value, extValue, extJson);
    }

    public static void onEvent(Context context, String tag, String label, JSONObject extJson) {
        AppLog.onEvent(context, "umeng", tag, label, 0, 0, extJson);
    }

    public static void logEvent(Context context, String tag) {
        onEvent(context, tag);
    }

    public static void logEvent(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }

    public static void logEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }

    public static void logEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void log(Context context, String tag, String label, JSONObject extJson) {
        onEvent(context, tag, label, extJson);
    }

    public static void onEventWithValue(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }

    public static void onEventWithExtra(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void onEventWithExtra(Context context, String tag, String label, JSONObject extJson) {
        onEvent(context, tag, label, extJson);
    }

    public static void logEventWithExtra(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void onEventExtra(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void logEventExtra(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void sendEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void sendEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }

    public static void onLabelEvent(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }

    public static void onActivityResume(Context context) {
        // Logged as tag "activity" with label "resume" in the default category; onActivityPause
        // uses the label "pause".
        onEvent(context, "activity", "resume");
    }

    public static void onActivityPause(Context context) {
        onEvent(context, "activity", "pause");
    }
}
