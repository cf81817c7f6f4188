package com.ss.android.pushmanager.client;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

/**
 * Stand-in for the push SDK's settings client: keeps whether the push service may use the
 * network in the settings that every process reads.
 */
public class PushSettingManager {
    private static final PushSettingManager sInstance = new PushSettingManager();

    public static PushSettingManager getInstance() {
        return sInstance;
    }

    public void setAllowNetwork(Context context, boolean allow) {
        PushMultiProcessSharedProvider.getMultiprocessShared(context).edit().putBoolean("allow_network", allow).apply();
    }

    public boolean isAllowNetwork(Context context) {
        return PushMultiProcessSharedProvider.getMultiprocessShared(context).getBoolean("allow_network", true);
    }
}
