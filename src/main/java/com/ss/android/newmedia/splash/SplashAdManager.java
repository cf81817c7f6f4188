package com.ss.android.newmedia.splash;

import android.content.Context;

import com.ss.android.ad.splash.SplashAdController;

/**
 * The app's splash ads (a stand-in: no ad service, so no splash ad is ever ready): the controller
 * that the splash screens ask for an ad view, and the tracker of the app's background stays.
 */
public class SplashAdManager {
    private static SplashAdManager sInstance;
    private static Tracker sTracker;
    private final SplashAdController controller = new SplashAdController();

    /** Records when the app last went to the background. */
    public static class Tracker {
        private long backgroundTime;

        public void onEnterBackground() {
            backgroundTime = System.currentTimeMillis();
        }
    }

    public static synchronized SplashAdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SplashAdManager();
        }
        return sInstance;
    }

    public static synchronized Tracker getTracker(Context context) {
        if (sTracker == null) {
            sTracker = new Tracker();
        }
        return sTracker;
    }

    public SplashAdController getSplashAdController() {
        return controller;
    }

    /** Whether a splash ad is ready to show on coming back to the app. */
    public boolean hasSplashAd() {
        return false;
    }
}
