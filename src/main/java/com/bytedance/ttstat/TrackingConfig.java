package com.bytedance.ttstat;

import android.content.Context;

import com.ss.android.common.app.BaseApplication;

/**
 * Whether startup stats are collected; on by default, kept in the app's preferences.
 */
final class TrackingConfig {
    private static final String PREFS = "ttstat";
    private static final String KEY = "stat_enabled";
    private static Boolean enabled;

    private TrackingConfig() {
    }

    static void setStatEnabled(Context context, boolean on) {
        enabled = on;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, on).apply();
        }
    }

    static boolean isStatEnabled() {
        // Until this process sets it, the value an earlier process saved holds.
        return enabled != null ? enabled : BaseApplication.getAppContext() == null
                || BaseApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }
}
