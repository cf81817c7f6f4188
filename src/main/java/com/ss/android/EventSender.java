package com.ss.android;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the network layer's events to the app log; looked up through ServiceLocator.
 */
public interface EventSender {
    void logEvent(Context context, String category, String tag);

    void logEventWithExtras(Context context, String category, String tag, String label, long value, long extValue, JSONObject extra);

    void logJsonEvent(Context context, JSONObject json);
}
