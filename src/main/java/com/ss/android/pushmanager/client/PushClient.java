package com.ss.android.pushmanager.client;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushSettings;

/** Stand-in for the push SDK's client: turning push on or off is kept in the push settings. */
public class PushClient {
    private static final PushClient sInstance = new PushClient();

    public static PushClient getInstance() {
        return sInstance;
    }

    public void setPushEnabled(Context context, boolean enabled) {
        PushSettings.getInstance().setNotifyEnabled(enabled);
    }
}
