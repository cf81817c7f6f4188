package com.ss.android.push;

import android.content.Context;
import android.content.Intent;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/** Logs why the push service was started (the start intent's action and source), once per start. */
public class WakeUpManager {
    private static WakeUpManager sInstance;
    private final Context context;

    private WakeUpManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WakeUpManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WakeUpManager(context);
        }
        return sInstance;
    }

    /** firstStart: the first start of the service in this process. */
    public void logWakeUp(Intent intent, boolean firstStart) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", intent != null ? intent.getAction() : null);
            json.put("from", intent != null ? intent.getStringExtra("from") : null);
            json.put("first_start", firstStart ? 1 : 0);
        } catch (Exception ignored) {
        }
        AppLog.onEvent(context, "push", "wake_up", null, 0, 0, json);
    }
}
