package com.ss.android;

import android.content.Context;

import org.json.JSONObject;

/** The statistics service as a module looks it up (ServiceLocator): one event with its values. */
public interface StatService {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);
}
