/*
 * Reacts to app downloads started from the wangmeng splash ad. Only the first onDownloadActive
 * call during this listener's life counts. That call logs a download-start event, adds the app
 * name to the shared AdDownloadListener's splash ad names, marks the wangmeng ad ready and leaves
 * the splash for the main screen. The remaining download states are ignored.
 */
package com.ss.android.article.weather.activity;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.AdDownloadListener;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TT SDK 开屏广告的下载监听器
 */
public class SplashDownloadListener implements TTAppDownloadListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final SplashAdRequestListener owner;
    /**
     * Set after the first active callback, so repeated progress updates do not repeat the start
     * handling.
     */
    private boolean downloadStarted;

    SplashDownloadListener(SplashAdRequestListener reflectOwner) {
        owner = reflectOwner;
        downloadStarted = false;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long l, long l1, String filename, String appname) {
        if (PatchProxy.isSupport(new Object[]{l, l1, filename, appname}, this, changeQuickRedirect, false,
                17393, new Class[]{long.class, long.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{l, l1, filename, appname}, this, changeQuickRedirect, false,
                    17393, new Class[]{long.class, long.class, String.class, String.class}, void.class);
            return;
        }

        Logger.debug("SplashActivity",
                "onDownloadActive() called with: l = [" + l + "], " +
                        "l1 = [" + l1 + "], appName = [" + appname + "], " +
                        "filename = [" + filename + "]");

        if (!downloadStarted) {
            try {
                // A JSONException from put is only printed; recording the app name and navigating
                // below still run.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ad_type", "wangmeng");
                EventLogger.onEvent("splash_ad_download_start", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AdDownloadListener.getInstance(BaseApplication.getInstance())
                    .getSplashAdNames().add(appname);

            // Setting isWangMengAdReady stops SplashInteractionListener.onAdTimeOver from
            // navigating or reporting a time-up skip later.
            owner.activity.isWangMengAdReady = true;
            owner.activity.handler.removeMessages(257);
            // isAdFinished prevents starting the main screen a second time; message 257 is
            // cancelled either way.
            if (!owner.activity.isAdFinished) {
                owner.activity.startMainActivity();
            }
        }

        downloadStarted = true;
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {

    }

    @Override
    public void onInstalled(String s, String s1) {

    }
}
