package com.ss.android.pushmanager.thirdparty;

import android.content.Context;

/**
 * Stand-in for the push SDK's third-party channel manager (vendor push channels). No vendor
 * channel ships with this build, so none is available and registering does nothing.
 */
public class PushManager {
    private static final PushManager sInstance = new PushManager();

    public static PushManager inst() {
        return sInstance;
    }

    public boolean isPushAvailable(Context context, int pushType) {
        return false;
    }

    public void registerPush(Context context, int pushType) {
    }
}
