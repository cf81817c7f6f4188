/*
 * Handles clicks on, and the end of, a splash ad shown in SplashAdActivity, and closes that
 * activity in both cases. A non-empty URL with click type 1 goes through UrlRouter, and type 2
 * goes through the activity's openAdLink.
 */
package com.ss.android.article.base.feature.splash;

import android.support.annotation.NonNull;
import android.view.View;

import com.ss.android.ad.splash.SplashAdActionListener;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.utils.SplashStringUtils;
import com.ss.android.newmedia.activity.social.UrlRouter;

public class SplashAdActivityListener implements SplashAdActionListener {

    final SplashAdActivity activity;

    SplashAdActivityListener(SplashAdActivity owner) {
        activity = owner;
    }

    @Override
    public void onSplashAdClick(@NonNull View view, @NonNull SplashAdInfo ad) {
        String url = ad.getUrl();
        int clickType = ad.getClickType();
        if (!SplashStringUtils.isEmpty(url)) {
            if (clickType == 1) {
                UrlRouter.openUrl(activity.getBaseContext(), url, ad.getLogExtra(), ad.getAdId(), 0);
            } else if (clickType == 2) {
                activity.openAdLink(ad);
            }
        }
        // finish runs after any routing, and also when the URL is empty or the click type is
        // neither 1 nor 2.
        activity.finish();
    }

    @Override
    public void onSplashAdEnd(@NonNull View view) {
        activity.finish();
    }
}
