/*
 * Keeps a process-wide queue of feed ads for the detail-related slot and refills it from the ad
 * SDK. Callers take ads through getAd or pollAd. Whenever the queue holds one ad or none, pollAd
 * posts a WangmengDetailRelateAdLoadTask to the main looper to run 600 ms later; that task calls
 * loadAds, whose WangmengDetailRelateAdListener appends the valid results to feedAds. The ad
 * returned by the current call therefore never comes from the refill it triggers.
 */
package com.ss.android.ad.wangmeng;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.util.ArrayList;
import java.util.List;

// 详情页相关广告
public class WangmengDetailRelateAdManager {
    public static ChangeQuickRedirect detailRelateRedirect;
    private static WangmengDetailRelateAdManager instance;
    /**
     * First-in, first-out queue of loaded ads: the listener appends at the end, and pollAd reads
     * or removes index 0.
     */
    List<TTFeedAd> feedAds = new ArrayList();

    public static WangmengDetailRelateAdManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, detailRelateRedirect, true, 7524, new Class[0], WangmengDetailRelateAdManager.class)) {
            return (WangmengDetailRelateAdManager) PatchProxy.accessDispatch(new Object[0], null, detailRelateRedirect, true, 7524, new Class[0], WangmengDetailRelateAdManager.class);
        }
        // Checked again inside the class lock so that callers racing on first use end up sharing
        // one instance.
        if (instance == null) {
            synchronized (WangmengDetailRelateAdManager.class) {
                if (instance == null) {
                    instance = new WangmengDetailRelateAdManager();
                }
            }
        }
        return instance;
    }

    private WangmengDetailRelateAdManager() {
    }

    public TTFeedAd getAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, detailRelateRedirect, false, 7525, new Class[]{Context.class}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context}, this, detailRelateRedirect, false, 7525, new Class[]{Context.class}, TTFeedAd.class);
        }
        return pollAd(context, true);
    }

    public TTFeedAd pollAd(Context context, boolean poll) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(poll ? (byte) 1 : (byte) 0)}, this, detailRelateRedirect, false, 7526, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(poll ? (byte) 1 : (byte) 0)}, this, detailRelateRedirect, false, 7526, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class);
        }
        // Refill threshold: with 1 ad queued, the call still returns it (emptying the queue when
        // poll is true) and schedules a load; with 3 queued, no load is scheduled and 2 remain
        // after polling.
        if (this.feedAds.size() <= 1) {
            new Handler(Looper.getMainLooper()).postDelayed(new WangmengDetailRelateAdLoadTask(this, context), 600);
        }
        // An empty queue yields null right away; ads from the scheduled load only help later
        // calls.
        if (this.feedAds.isEmpty()) {
            return null;
        }
        // When poll is true the head is removed; when false it is returned but left queued, so the
        // next call sees the same ad.
        if (poll) {
            return this.feedAds.remove(0);
        }
        return this.feedAds.get(0);
    }

    public void loadAds(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, detailRelateRedirect, false, 7527, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, detailRelateRedirect, false, 7527, new Class[]{Context.class}, Void.TYPE);
        } else if (AppData.getInstance4().getAppSettings().isUseWangMengAd() && context != null) {
            TTAdManager ttAdManager = WangMengAdUtils.getAdManager(context.getApplicationContext());
            TTAdNative ttAdNative = ttAdManager.createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_DETAIL_RELATE_SLOT_ID").setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(3).build();
            ttAdNative.loadFeedAd(adSlot, new WangmengDetailRelateAdListener(this));
        }
    }
}
