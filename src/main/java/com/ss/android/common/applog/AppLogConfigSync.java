package com.ss.android.common.applog;

import android.content.Context;

/** Lets the message process set up the app data when the app log's config arrives there. */
public class AppLogConfigSync {
    public interface Callback {
        void tryInitAppData(Context context);
    }

    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /** The config reached this process: the app data is set up once it is needed. */
    public static void onConfigSynced(Context context) {
        if (sCallback != null) {
            sCallback.tryInitAppData(context);
        }
    }
}
