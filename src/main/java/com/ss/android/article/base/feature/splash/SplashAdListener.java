/*
 * Handles clicks on, and the end of, the splash ad shown by BaseSplashActivity, reporting back
 * through message 100 on the activity's handler. A click with a URL is routed by click type and
 * sets mPendingGoToMain. An empty URL, an unknown type, a failed UrlRouter open or the ad ending
 * each send message 100 at once.
 */
package com.ss.android.article.base.feature.splash;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.splash.SplashAdActionListener;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.newmedia.activity.social.UrlRouter;

public class SplashAdListener implements SplashAdActionListener {

    final BaseSplashActivity activity;

    SplashAdListener(BaseSplashActivity owner) {
        activity = owner;
    }

    @Override
    public void onSplashAdClick(@NonNull View view, @NonNull SplashAdInfo ad) {
        String url = ad.getUrl();
        if (StringUtils.isEmpty(url)) {
            activity.handler.obtainMessage(100).sendToTarget();
        } else {
            int clickType = ad.getClickType();
            if (clickType == 1) {
                // When UrlRouter returns false, message 100 is sent just as for an empty URL.
                if (!UrlRouter.openUrl(activity.getBaseContext(), url, ad.getLogExtra(), ad.getAdId(), 0)) {
                    activity.handler.obtainMessage(100).sendToTarget();
                }
            } else if (clickType == 2) {
                activity.openAdBrowser(ad);
            } else {
                activity.handler.obtainMessage(100).sendToTarget();
            }
            // Set for every click with a URL, whatever the click type or open result. An empty URL
            // leaves it unset.
            activity.mPendingGoToMain = true;
        }
    }

    @Override
    public void onSplashAdEnd(@NonNull View view) {
        activity.handler.obtainMessage(100).sendToTarget();
    }
}
