package com.ss.android.ad.splash;

import android.view.View;

/** Told when the shown splash ad is clicked or ends. */
public interface SplashAdActionListener {
    void onSplashAdClick(View view, SplashAdInfo ad);

    void onSplashAdEnd(View view);
}
