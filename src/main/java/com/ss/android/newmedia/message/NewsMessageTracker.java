/*
 * Sends "apn" app-log events for a push message, with the message id and value passed through to
 * AppLog.onEvent. The extra JSON is a copy of the caller's extra, or an empty object, with
 * is_strong set to 1 or 0.
 */
package com.ss.android.newmedia.message;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/** Logs what happens to a news push message (shown, opened) under its rule id. */
public class NewsMessageTracker {
    private NewsMessageTracker() {
    }

    public static void track(Context context, String event, int msgId, int value, boolean strong) {
        track(context, event, msgId, value, strong, null);
    }

    public static void track(Context context, String event, int msgId, int value, boolean strong, JSONObject extra) {
        JSONObject json = new JSONObject();
        try {
            if (extra != null) {
                // The copy is made through toString, so adding is_strong leaves the caller's
                // object unchanged.
                json = new JSONObject(extra.toString());
            }
            json.put("is_strong", strong ? 1 : 0);
        } catch (Exception ignored) {
        }
        AppLog.onEvent(context, "apn", event, null, msgId, value, json);
    }
}
