package com.ss.android;

import android.content.SharedPreferences;

import org.json.JSONObject;

/** A part of the app that keeps settings synced with the server and the signed-in account. */
public interface AccountSyncListener {
    boolean onSettingsReceived(JSONObject settings);

    void onSettingsUpdated(JSONObject settings);

    void loadLocalSettings();

    void loadSettings(SharedPreferences data);

    void saveSettings(SharedPreferences.Editor editor);

    void onSyncStart();

    void onSyncEnd();

    void onLoginStateChanged(boolean isLogin);

    /** Before the user settings are sent (force: all of them). */
    default void collectSettings(boolean force) {
    }

    /** The user's settings that the server sent. */
    default void onUserSettings(JSONObject settings) {
        onSettingsUpdated(settings);
    }

    /** The app settings that the server sent; true when they changed something to save. */
    default boolean applySettings(JSONObject settings) {
        return onSettingsReceived(settings);
    }

    default void onAppForeground() {
    }

    /** The server's settings have been handled. */
    default void onSettingsReady() {
        onSyncEnd();
    }
}
