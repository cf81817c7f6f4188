package com.ss.android.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the splash ad SDK's controller: this build has no ad service, so there is never a
 * splash ad to show (getSplashAdView answers null and the splash goes on to the next screen).
 */
public class SplashAdController implements SplashAdManager {
    private SplashAdActionListener listener;

    @Override
    public void setActionListener(SplashAdActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewGroup getSplashAdView(Context context) {
        return null;
    }
}
