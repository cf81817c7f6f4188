// Stand-in for the ad SDK's preference store.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class CommentFeature {
    private static CommentFeature instance;
    private final SharedPreferences preferences;

    private CommentFeature(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("tt_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized CommentFeature getInstance(Context context) {
        if (instance == null) {
            instance = new CommentFeature(context);
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
