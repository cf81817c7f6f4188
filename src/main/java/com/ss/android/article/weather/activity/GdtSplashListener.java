/*
 * Receives splash ad callbacks from the qq.e ads SDK and turns them into navigation and reporting
 * on the owning SplashActivity. A missing ad and a dismissal can cancel the activity's pending
 * handler message 257 and continue through handleLaunchIntent, unless isAdFinished or isGdtAdReady
 * show the step is already taken care of. Presentation and clicks only record and report. The
 * per-second tick keeps longCountdown current, so a later dismissal is reported either as a user
 * skip or as the countdown running out.
 */
package com.ss.android.article.weather.activity;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class GdtSplashListener implements SplashADListener {

    /**
     * Robust patch hook: each callback first asks PatchProxy whether a patch handles it, and if so
     * dispatches to the patch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True while the last tick reported more than 1000 ms left. It starts true, so a dismissal
     * before any tick is reported as a skip.
     */
    private boolean longCountdown;

    final SplashActivity activity;

    GdtSplashListener(SplashActivity activity) {
        this.activity = activity;

        longCountdown = true;
    }

    @Override
    public void onADDismissed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17398,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17398,
                    new Class[0], Void.TYPE);
            return;
        }

        Logger.debug("SplashActivity", "onADDismissed");

        // A click sets isGdtAdReady, so after a click the dismissal neither launches the next
        // screen nor reports a skip. isAdFinished prevents a second launch.
        if (!activity.isGdtAdReady && !activity.isAdFinished) {
            activity.handler.removeMessages(257);
            activity.handleLaunchIntent();
        }
        EventLogger.onEvent("gdt_splashAd_dismissed", (JSONObject) null);

        // Example: a last tick of l = 800 set longCountdown false, so this dismissal is reported
        // as time-up. A last tick of l = 3000 would report a skip.
        if (!activity.isGdtAdReady) {
            if (longCountdown) {
                activity.reportAdSkip("gdt");
            } else {
                activity.reportAdTimeUpSkip("gdt");
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (PatchProxy.isSupport(new Object[]{adError}, this, changeQuickRedirect, false, 17399,
                new Class[]{AdError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adError}, this, changeQuickRedirect, false, 17399,
                    new Class[]{AdError.class}, Void.TYPE);
            return;
        }

        Logger.debug("SplashActivity", "onNoAD() called with: adError = ["
                + adError + "]");

        // These defaults, -1 and an empty message, are what gets reported when the SDK passes a
        // null error.
        int errorCode = -1;
        String errorMsg = "";
        if (adError != null) {
            Logger.debug("SplashActivity", String.format("fetchSplashADFail, errorCode=%d, errorMsg=%s",
                    adError.getErrorCode(), adError.getErrorMsg()));
            errorCode = adError.getErrorCode();
            errorMsg = adError.getErrorMsg();
        }
        activity.reportAdError("gdt", errorMsg, errorCode);
        // The error is reported even while the activity is closing, but no navigation is attempted
        // on a finishing or destroyed activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A true result from loadNextAd means another ad source has taken over, so this listener
        // does nothing more.
        if (activity.loadNextAd()) {
            return;
        }
        if (!activity.isAdFinished) {
            activity.handler.removeMessages(257);
            activity.reportAdNull("error_gdt");
            activity.handleLaunchIntent();
        }
    }

    @Override
    public void onADPresent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17400,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17400,
                    new Class[0], Void.TYPE);
            return;
        }

        Logger.debug("SplashActivity", "onADPresent");

        // Cancels message 257 once the ad is on screen, then records the show time with the splash
        // ad manager.
        activity.handler.removeMessages(257);
        activity.splashAdManager.updateSplashAdShowTime();

        EventLogger.onEvent("gdt_splashAd_present", (JSONObject) null);
        activity.reportAdShow("gdt");
    }

    @Override
    public void onADClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17401,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17401,
                    new Class[0], Void.TYPE);
            return;
        }

        Logger.debug("SplashActivity", "onADClicked");
        // Marks the ad as engaged, so onADDismissed skips both its own launch and its skip
        // reporting.
        activity.isGdtAdReady = true;
        EventLogger.onEvent("gdt_splashAd_clicked", (JSONObject) null);
        activity.reportAdClick("gdt");
    }

    @Override
    public void onADTick(long l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 17402,
                new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 17402,
                    new Class[]{long.class}, Void.TYPE);
            return;
        }

        // l is the remaining time in milliseconds. A value of 1000 or less flags the countdown as
        // ending.
        if (l <= 1000) {
            longCountdown = false;
        } else {
            longCountdown = true;
        }

        activity.skipText.setVisibility(View.VISIBLE);
        // Whole seconds are truncated: l = 2999 shows 2, and l = 999 shows 0.
        activity.skipText.setText(activity.getString(R.string.splash_ad_skip_txt, "" + (l / 1000)));
        Logger.debug("SplashActivity", "onADTick l =" + l);
    }
}
