/*
 * Turns ad events into AppLog events under the category "umeng" (or the model's own category),
 * with the ad id as the value and a JSON extra that marks the event as an ad's. Every public
 * overload passes its arguments to log, which builds that extra with extra. Overloads that take no
 * source or no extValue pass 0 for it. onAdEvent instead takes a built AdEventModel, posts under
 * the application context, and merges the model's extJson and extraMap into the same extra.
 */
package com.ss.android.common.ad;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs an ad's events to AppLog: the event tag and label, the ad id as the value, an extra value,
 * and the ad's log extra (its own JSON, given as text or as an object) with the ad marker.
 */
public class AdEventLogger {

    /**
     * Builds the JSON extra. is_ad_event is always "1". log_extra is the log extra's text: it is
     * kept even for an empty JSONObject, while a null or empty string is left out. ad_source
     * appears only for a positive source. For example, extra("{\"a\":1}", 3) gives is_ad_event
     * "1", log_extra "{\"a\":1}" and ad_source 3. A JSONException stops the filling, and the
     * fields put so far are returned.
     */
    private static JSONObject extra(Object logExtra, int source) {
        JSONObject json = new JSONObject();
        try {
            json.put("is_ad_event", "1");
            if (logExtra instanceof JSONObject) {
                // A JSONObject is stored as its text, not as a nested object, so both branches
                // give log_extra the same form.
                json.put("log_extra", logExtra.toString());
            } else if (logExtra != null && !TextUtils.isEmpty(logExtra.toString())) {
                json.put("log_extra", logExtra.toString());
            }
            if (source > 0) {
                json.put("ad_source", source);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static void log(Context context, String tag, String label, long adId, long extValue, Object logExtra, int source) {
        // The context is passed on as given, which is null when the call comes from the
        // download-flow logEvent.
        AppLog.onEvent(context, "umeng", tag, label, adId, extValue, extra(logExtra, source));
    }

    /** Logs a built event: its extra fields and extJson join the log extra. */
    public static void onAdEvent(AdEventModel event) {
        if (event == null) {
            return;
        }
        // With source 0, an event built from a model never carries ad_source.
        JSONObject json = extra(event.logExtra, 0);
        try {
            // extJson is copied after the base fields and before extraMap. A key in extJson
            // therefore replaces is_ad_event or log_extra, and a key in extraMap replaces both. A
            // null map value removes its key, as JSONObject.put does with null.
            if (event.extJson != null) {
                java.util.Iterator<String> keys = event.extJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, event.extJson.opt(key));
                }
            }
            if (event.extraMap != null) {
                for (java.util.Map.Entry<String, Object> e : event.extraMap.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
        } catch (JSONException ignored) {
        }
        // The model carries no context, so the application context is used. The category defaults
        // to "umeng" in the model but may be set to something else.
        AppLog.onEvent(com.ss.android.common.app.BaseApplication.getAppContext(), event.category, event.tag, event.label,
                event.adId, event.extValue, json);
    }

    public static void onEvent(Context context, String tag, String label, long adId, long extValue, String logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void onEvent(Context context, String tag, String label, long adId, long extValue, JSONObject logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void onEvent(Context context, String tag, String label, long adId, long extValue, String logExtra) {
        log(context, tag, label, adId, extValue, logExtra, 0);
    }

    public static void onEvent(Context context, String tag, String label, long adId, long extValue, JSONObject logExtra) {
        log(context, tag, label, adId, extValue, logExtra, 0);
    }

    public static void onEvent(Context context, String tag, String label, long adId, String logExtra, int source) {
        log(context, tag, label, adId, 0, logExtra, source);
    }

    /**
     * Without a log extra, only is_ad_event goes into the extra.
     */
    public static void onEvent(Context context, String tag, String label, long adId, long extValue) {
        log(context, tag, label, adId, extValue, null, 0);
    }

    public static void onEvent(Context context, String tag, String label, long adId) {
        log(context, tag, label, adId, 0, null, 0);
    }

    public static void logEvent(Context context, String tag, String label, long adId, long extValue, String logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void logEvent(Context context, String tag, String label, long adId, long extValue, JSONObject logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void logEvent(Context context, String tag, String label, long adId, long extValue, String logExtra) {
        log(context, tag, label, adId, extValue, logExtra, 0);
    }

    public static void logEvent(Context context, String tag, String label, long adId, long extValue, JSONObject logExtra) {
        log(context, tag, label, adId, extValue, logExtra, 0);
    }

    public static void logEvent(Context context, String tag, String label, long adId, String logExtra, int source) {
        log(context, tag, label, adId, 0, logExtra, source);
    }

    /** An event of the download flow, logged without a context; isAd marks it as an ad's. */
    public static void logEvent(String tag, String label, boolean isAd, long adId, String logExtra, long extValue, int source) {
        // With isAd false the log extra is dropped, but extra still adds is_ad_event, so the event
        // keeps the ad marker.
        log(null, tag, label, adId, extValue, isAd ? logExtra : null, source);
    }

    public static void onAdEvent(Context context, String tag, String label, long adId, long extValue, String logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void onAdEvent(Context context, String tag, String label, long adId, long extValue, JSONObject logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void sendEvent(Context context, String tag, String label, long adId, long extValue, String logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void sendEvent(Context context, String tag, String label, long adId, long extValue, JSONObject logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void sendEventWithValue(Context context, String tag, String label, long adId, long extValue, JSONObject logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void sendEventWithValue(Context context, String tag, String label, long adId, long extValue, String logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    public static void sendEventWithLogExtra(Context context, String tag, String label, long adId, long extValue, String logExtra, int source) {
        log(context, tag, label, adId, extValue, logExtra, source);
    }

    /**
     * The given extra is not merged into the fields; like any log extra, it goes into log_extra as
     * text.
     */
    public static void onEventWithExtra(Context context, String tag, String label, long adId, long extValue, JSONObject extra, int source) {
        log(context, tag, label, adId, extValue, extra, source);
    }

    public static void logEventWithExtra(Context context, String tag, String label, long adId, String logExtra, int source) {
        log(context, tag, label, adId, 0, logExtra, source);
    }
}
