/*
 * Lazily creates one shared helper holding the application context (or the given context when that
 * is null) and gets the splash ad controller from SplashAdManager's shared instance.
 */
package com.ss.android.newmedia.splash;

import android.content.Context;

/** Hands the launch splash its ad source: the app's splash ad controller. */
public class SplashAdHelper {
    private static SplashAdHelper sInstance;
    private final Context context;

    private SplashAdHelper(Context context) {
        this.context = context;
    }

    public static synchronized SplashAdHelper getInstance(Context context) {
        if (sInstance == null) {
            // Contexts passed after the first call are not used.
            sInstance = new SplashAdHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public com.ss.android.ad.splash.SplashAdManager getSplashAdManager() {
        return SplashAdManager.getInstance(context).getSplashAdController();
    }
}
