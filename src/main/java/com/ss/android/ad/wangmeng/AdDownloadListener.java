/*
 * Receives global app-download callbacks from the ad SDK, logs progress at each stage, and sends
 * analytics events when a finished download or an installed app belongs to a splash ad. A single
 * shared instance is created lazily through getInstance, and WangMengAdUtils registers it with the
 * ad manager during its one-time setup. Callers mark an app as a splash ad by adding its name to
 * the set returned by getSplashAdNames. The finish and install callbacks look that name up, so a
 * name must be added before those callbacks arrive for an event to be sent.
 */
package com.ss.android.ad.wangmeng;

import android.content.Context;

import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAppDownloadInfo;
import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import java.util.HashSet;
import java.util.Set;

public class AdDownloadListener implements TTGlobalAppDownloadListener {
    private static AdDownloadListener instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Holds the app names of splash-ad downloads. It is filled through getSplashAdNames and read
     * by onDownloadFinished and onInstalled; matching is by exact app name, and duplicates
     * collapse into one entry.
     */
    private Set<String> splashAdNames = new HashSet<>();

    /**
     * Creates the shared instance lazily under the class lock; once it exists, the context passed
     * on later calls is ignored.
     */
    public static AdDownloadListener getInstance(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, null, changeQuickRedirect, true, 7488, new Class[]{Context.class}, AdDownloadListener.class)) {
            return (AdDownloadListener) PatchProxy.accessDispatch(new Object[]{context2}, null, changeQuickRedirect, true, 7488, new Class[]{Context.class}, AdDownloadListener.class);
        }
        if (instance == null) {
            synchronized (AdDownloadListener.class) {
                if (instance == null) {
                    instance = new AdDownloadListener(context2);
                }
            }
        }
        return instance;
    }

    public AdDownloadListener(Context context2) {
        // Keeps the application context rather than the caller's, so an activity passed here is
        // not retained.
        this.context = context2.getApplicationContext();
    }

    @Override
    public void onDownloadActive(TTAppDownloadInfo info) {
        // A Robust patch registered for this method replaces the body below.
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7489, new Class[]{TTAppDownloadInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7489, new Class[]{TTAppDownloadInfo.class}, Void.TYPE);
            return;
        }
        Logger.debug("TTGlobalDownload", "下载中----" + info.getAppName() + "---" + getProgressPercent(info) + "%");
    }

    @Override
    public void onDownloadPaused(TTAppDownloadInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7490, new Class[]{TTAppDownloadInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7490, new Class[]{TTAppDownloadInfo.class}, Void.TYPE);
            return;
        }
        Logger.debug("TTGlobalDownload", "暂停----" + info.getAppName() + "---" + getProgressPercent(info) + "%");
    }

    @Override
    public void onDownloadFinished(TTAppDownloadInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7491, new Class[]{TTAppDownloadInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7491, new Class[]{TTAppDownloadInfo.class}, Void.TYPE);
            return;
        }
        Logger.debug("TTGlobalDownload", "下载完成----" + info.getAppName() + "---" + getProgressPercent(info) + "%  file: " + info.getFileName());
        Logger.debug("TTGlobalDownload", "onDownloadFinished: splashAdHashSet " + this.splashAdNames);
        // Only downloads whose app name was registered as a splash ad produce the
        // splash_ad_download_finish event, which is tagged with ad_type.
        if (this.splashAdNames.contains(info.getAppName())) {
            JsonBuilder jsonBuilder = new JsonBuilder();
            jsonBuilder.put("ad_type", "wangmeng");
            EventLogger.logEvent("splash_ad_download_finish", jsonBuilder.getJson());
        }
    }

    @Override
    public void onDownloadFailed(TTAppDownloadInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7493, new Class[]{TTAppDownloadInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7493, new Class[]{TTAppDownloadInfo.class}, Void.TYPE);
            return;
        }
        Logger.debug("TTGlobalDownload", "下载是啊比----info: " + info.getAppName());
    }

    @Override
    public void onInstalled(String packageName, String appName, long id, int status) {
        if (PatchProxy.isSupport(new Object[]{packageName, appName, new Long(id), new Integer(status)}, this, changeQuickRedirect, false, 7492, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName, appName, new Long(id), new Integer(status)}, this, changeQuickRedirect, false, 7492, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("TTGlobalDownload", "安装完成----pkgName: " + packageName);
        // Matching uses appName, not packageName, so the name registered in splashAdNames must
        // equal the app name the SDK reports.
        if (this.splashAdNames.contains(appName)) {
            JsonBuilder jsonBuilder = new JsonBuilder();
            jsonBuilder.put("ad_type", "wangmeng");
            EventLogger.logEvent("splash_ad_install", jsonBuilder.getJson());
        }
    }

    // Download progress in percent; 0 when it cannot be computed.
    private int getProgressPercent(TTAppDownloadInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7494, new Class[]{TTAppDownloadInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7494, new Class[]{TTAppDownloadInfo.class}, Integer.TYPE)).intValue();
        }
        if (info == null) {
            return 0;
        }
        // The division is done in doubles: 512 of 2048 bytes gives 0.25, which becomes 25 percent.
        // A zero total throws no exception here; 0 of 0 gives NaN, which casts to 0.
        double value = 0.0d;
        // The try only guards the getters, and a failure leaves value at 0.
        try {
            value = (((double) info.getCurrBytes()) * 1.0d) / ((double) info.getTotalBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int percent = (int) (100.0d * value);
        // Negative results, such as from a negative byte count, are clamped to 0.
        if (percent >= 0) {
            return percent;
        }
        return 0;
    }

    /**
     * Returns the live set, not a copy, so names the caller adds are seen by the callbacks.
     */
    public Set<String> getSplashAdNames() {
        return this.splashAdNames;
    }
}
