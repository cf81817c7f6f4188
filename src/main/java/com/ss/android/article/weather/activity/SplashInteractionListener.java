/*
 * Turns interaction events from a loaded wangmeng splash ad into reporting and navigation on the
 * activity, reached through the owning SplashAdRequestListener. Clicks, like started downloads,
 * set isWangMengAdReady, which makes the later time-over callback do nothing. A skip navigates
 * when the flow isn't finished and is always reported. A show is counted at most once per
 * listener.
 */
package com.ss.android.article.weather.activity;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public  class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final SplashAdRequestListener owner;
    /**
     * Guards onAdShow so that repeated show callbacks record the show time and report only once.
     */
    private boolean shown;

    SplashInteractionListener(SplashAdRequestListener reflectOwner) {
        owner = reflectOwner;
        shown = false;
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (PatchProxy.isSupport(new Object[]{view, i}, this, changeQuickRedirect,
                false, 17394, new Class[]{View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, i}, this, changeQuickRedirect,
                    false, 17394, new Class[]{View.class, int.class}, void.class);
            return;
        }

        Logger.debug("SplashActivity", "onAdClicked");

        // After a click, onAdTimeOver neither starts the main screen nor reports a time-up skip.
        owner.activity.isWangMengAdReady = true;
        owner.activity.reportAdClick("wangmeng");
    }

    @Override
    public void onAdShow(View view, int i) {
        if (PatchProxy.isSupport(new Object[]{view, i}, this, changeQuickRedirect,
                false, 17395, new Class[]{View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, i}, this, changeQuickRedirect,
                    false, 17395, new Class[]{View.class, int.class}, void.class);
            return;
        }

        if (!shown) {
            Logger.debug("SplashActivity", "onAdShow");

            owner.activity.splashAdManager.updateSplashAdShowTime();
            owner.activity.reportAdShow("wangmeng");
            shown = true;
        }
    }

    @Override
    public void onAdSkip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17396,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17396,
                    new Class[0], void.class);
            return;
        }
        Logger.debug("SplashActivity", "onAdSkip");

        if (!owner.activity.isAdFinished) {
            owner.activity.handler.removeMessages(257);
            owner.activity.startMainActivity();
        }

        // The skip is reported even when isAdFinished has already blocked navigation.
        owner.activity.reportAdSkip("wangmeng");
    }

    @Override
    public void onAdTimeOver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17397,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17397,
                    new Class[0], void.class);
            return;
        }

        Logger.debug("SplashActivity", "onAdTimeOver");
        // Both flags must be false. A click, a started download or an already finished flow
        // suppresses both the navigation and the time-up report.
        if (!owner.activity.isWangMengAdReady && !owner.activity.isAdFinished) {
            owner.activity.handler.removeMessages(257);
            owner.activity.startMainActivity();
            owner.activity.reportAdTimeUpSkip("wangmeng");
        }
    }
}
