package com.ss.android;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * A settings holder that follows the account: it reads its settings, takes those the server sends
 * and is told when the login state changes.
 */
public interface AccountSyncListener {
    boolean onSettingsReceived(JSONObject settings);

    void loadLocalSettings();

    void onSyncStart();

    void onSyncEnd();

    void onLoginStateChanged(boolean isLogin);

    void loadSettings(SharedPreferences data);
}
