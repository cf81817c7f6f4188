package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.BaseApplication;

/**
 * Switches of the short-video detail page, kept in its own preferences: scroll to the next video
 * after a like, and the "turn video" button of the bottom bar. Both are off unless set.
 */
public class DetailSettings {
    private static DetailSettings instance;
    private final SharedPreferences prefs;

    private DetailSettings(Context context) {
        prefs = context.getSharedPreferences("short_video_detail_settings", Context.MODE_PRIVATE);
    }

    public static synchronized DetailSettings getInstance() {
        if (instance == null) {
            instance = new DetailSettings(BaseApplication.getInstance());
        }
        return instance;
    }

    public boolean isAutoScrollEnabled() {
        return prefs.getBoolean("auto_scroll", false);
    }

    public void setAutoScrollEnabled(boolean enabled) {
        prefs.edit().putBoolean("auto_scroll", enabled).apply();
    }

    public boolean isTurnVideoEnabled() {
        return prefs.getBoolean("turn_video", false);
    }
}
