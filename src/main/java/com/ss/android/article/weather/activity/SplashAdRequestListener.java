/*
 * Handles the result of a splash ad request to the openadsdk TTAdNative source, which is labelled
 * wangmeng in reports. Errors and timeouts are reported first, then loadNextAd gets a chance to
 * try another source. Only if it declines and the ad flow isn't finished does the activity go to
 * the main screen. A successful load cancels message 257, attaches download and interaction
 * listeners that reach the activity through this object, and puts the ad's view into the
 * activity's ad container.
 */
package com.ss.android.article.weather.activity;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashAdRequestListener implements TTAdNative.SplashAdListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final SplashActivity activity;

    SplashAdRequestListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        if (PatchProxy.isSupport(new Object[]{i, s}, this, changeQuickRedirect, false, 17390,
                new Class[]{int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{i, s}, this, changeQuickRedirect, false, 17390,
                    new Class[]{int.class, String.class}, void.class);
            return;
        }

        Logger.debug("SplashActivity", "onError() called with: i = ["
                + i + "], s = [" + s + "]");

        // Reports the SDK message s together with the error code i.
        activity.reportAdError("wangmeng", s, i);
        if (activity.loadNextAd()) {
            return;
        }

        if (!activity.isAdFinished) {
            activity.handler.removeMessages(257);
            // This path calls startMainActivity rather than handleLaunchIntent, and it reports the
            // empty result only after navigating.
            activity.startMainActivity();
            activity.reportAdNull("error_wangmeng");
        }
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17391,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17391,
                    new Class[0], Void.TYPE);
            return;
        }

        Logger.debug("SplashActivity", "onTimeout() called");

        activity.reportAdTimeOut("wangmeng");
        if (activity.loadNextAd()) {
            return;
        }

        if (!activity.isAdFinished) {
            activity.handler.removeMessages(257);
            activity.startMainActivity();
            activity.reportAdNull("timeout_request");
        }
    }

    @Override
    public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
        if (PatchProxy.isSupport(new Object[]{ttSplashAd}, this, changeQuickRedirect,
                false, 17392, new Class[]{TTSplashAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ttSplashAd}, this, changeQuickRedirect,
                    false, 17392, new Class[]{TTSplashAd.class}, void.class);
            return;
        }

        Logger.debug("SplashActivity", "开屏广告请求成功");
        // A null ad leaves the container untouched and leaves message 257 queued.
        if (ttSplashAd != null) {
            activity.handler.removeMessages(257);
            ttSplashAd.setDownloadListener(new SplashDownloadListener(this));

            ttSplashAd.setSplashInteractionListener(new SplashInteractionListener(this));

            View splashView = ttSplashAd.getSplashView();
            // Clearing the container first ensures only this ad's view is shown.
            activity.adContainer.removeAllViews();
            activity.adContainer.addView(splashView);
        }
    }


}
