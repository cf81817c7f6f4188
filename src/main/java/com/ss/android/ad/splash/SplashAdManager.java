package com.ss.android.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

/** The splash ad source of a splash screen: the view of the ad to show now (null: none), and who hears its clicks and end. */
public interface SplashAdManager {
    void setActionListener(SplashAdActionListener listener);

    ViewGroup getSplashAdView(Context context);
}
