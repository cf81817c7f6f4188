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
}
