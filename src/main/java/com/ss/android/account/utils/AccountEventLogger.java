package com.ss.android.account.utils;

import android.content.Context;

import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the login screens' events under the "login" tag, with the screen's source and, where
 * given, whether the user was signed in when it opened.
 */
public class AccountEventLogger {
    private static final String TAG = "login";

    public static void logEvent(Context context, String event, String source) {
        EventLogger.onEvent(context, TAG, event, 0, 0, extra(source, -1));
    }

    public static void logEvent(Context context, String event, String source, int loggedIn) {
        EventLogger.onEvent(context, TAG, event, 0, 0, extra(source, loggedIn));
    }

    private static JSONObject extra(String source, int loggedIn) {
        JSONObject json = new JSONObject();
        try {
            json.put("source", source);
            if (loggedIn >= 0) {
                json.put("is_login", loggedIn);
            }
        } catch (JSONException e) {
            // the keys are never null
        }
        return json;
    }
}
