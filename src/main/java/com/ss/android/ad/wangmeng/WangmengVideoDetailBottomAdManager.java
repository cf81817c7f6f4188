/*
 * Maintains a process-wide queue of feed ads for the video-detail-bottom slot and keeps it topped
 * up from the ad SDK. Callers obtain ads via getAd or pollAd, which read the head of feedAds and
 * call loadAds at once whenever one ad or none remains. loadAds builds a request for up to 3 ads,
 * with deep links allowed and a 640 by 320 image size. WangmengVideoDetailBottomAdListener then
 * appends the valid results to feedAds.
 */
package com.ss.android.ad.wangmeng;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.util.ArrayList;
import java.util.List;

// 视频详情页底部广告
public class WangmengVideoDetailBottomAdManager {
    public static ChangeQuickRedirect videoDetailBottomRedirect;
    private static WangmengVideoDetailBottomAdManager instance;
    /**
     * Shared between pollAd, which reads index 0, and the listener, which appends.
     */
    List<TTFeedAd> feedAds = new ArrayList();

    public static WangmengVideoDetailBottomAdManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, videoDetailBottomRedirect, true, 7537, new Class[0], WangmengVideoDetailBottomAdManager.class)) {
            return (WangmengVideoDetailBottomAdManager) PatchProxy.accessDispatch(new Object[0], null, videoDetailBottomRedirect, true, 7537, new Class[0], WangmengVideoDetailBottomAdManager.class);
        }
        // Checked both outside and inside the class lock, so creation happens only once even when
        // first calls race.
        if (instance == null) {
            synchronized (WangmengVideoDetailBottomAdManager.class) {
                if (instance == null) {
                    instance = new WangmengVideoDetailBottomAdManager();
                }
            }
        }
        return instance;
    }

    private WangmengVideoDetailBottomAdManager() {
    }

    public TTFeedAd getAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, videoDetailBottomRedirect, false, 7538, new Class[]{Context.class}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context}, this, videoDetailBottomRedirect, false, 7538, new Class[]{Context.class}, TTFeedAd.class);
        }
        // Always uses the consuming form, so each getAd call removes the ad it returns.
        return pollAd(context, true);
    }

    public TTFeedAd pollAd(Context context, boolean poll) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(poll ? (byte) 1 : (byte) 0)}, this, videoDetailBottomRedirect, false, 7539, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(poll ? (byte) 1 : (byte) 0)}, this, videoDetailBottomRedirect, false, 7539, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class);
        }
        // Example: with 2 queued, no load starts and 1 is left after polling; the next call sees
        // 1, starts a load and takes the last ad.
        if (this.feedAds.size() <= 1) {
            loadAds(context);
        }
        // Null means no ad is ready now; a request just started may fill the queue for later
        // calls.
        if (this.feedAds.isEmpty()) {
            return null;
        }
        if (poll) {
            return this.feedAds.remove(0);
        }
        return this.feedAds.get(0);
    }

    public void loadAds(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, videoDetailBottomRedirect, false, 7540, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, videoDetailBottomRedirect, false, 7540, new Class[]{Context.class}, Void.TYPE);
        } else if (AppData.getInstance4().getAppSettings().isUseWangMengAd() && context != null) {
            TTAdManager adManager = WangMengAdUtils.getAdManager(context.getApplicationContext());
            TTAdNative ttAdNative = adManager.createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_VIDEO_DETAIL_BOTTOM_SLOT_ID").setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(3).build();
            ttAdNative.loadFeedAd(adSlot, new WangmengVideoDetailBottomAdListener(this));
        }
    }
}
