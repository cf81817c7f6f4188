package com.ss.android.newmedia.splash;

import android.content.Context;

/** Preloads the next splash ads at start; with no ad service (stand-in) there is nothing to fetch. */
public class SplashPreloader {
    private SplashPreloader() {
    }

    public static void preload(Context context) {
        SplashAdManager.getInstance(context);
    }
}
