/*
 * Keeps a singleton list of feed ads for a detail-page slot and hands them out from the front.
 * Reading through pollAd triggers a new load request whenever one or no ads remain. loadAds sends
 * the request only when the settings enable these ads, and it passes this cache to a
 * WangmengDetailBottomAdListener that receives the result.
 */
package com.ss.android.ad.wangmeng;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.util.ArrayList;
import java.util.List;

public class FeedAdCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static FeedAdCache instance;
    /**
     * Package-private and unsynchronized; this class only reads entries from it and removes them.
     */
    List<TTFeedAd> ads = new ArrayList<>();

    public static FeedAdCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7518, new Class[0], FeedAdCache.class)) {
            return (FeedAdCache) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7518, new Class[0], FeedAdCache.class);
        }
        if (instance == null) {
            synchronized (FeedAdCache.class) {
                if (instance == null) {
                    instance = new FeedAdCache();
                }
            }
        }
        return instance;
    }

    private FeedAdCache() {
    }

    public TTFeedAd getAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7519, new Class[]{Context.class}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7519, new Class[]{Context.class}, TTFeedAd.class);
        }
        return pollAd(context, true);
    }

    // Refills the cache when it runs low, then returns the first ad (removed if requested).
    public TTFeedAd pollAd(Context context, boolean remove) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(remove ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7520, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context, new Byte(remove ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7520, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class);
        }
        // The refill is requested before the list is read. With one ad left and remove true, a
        // load is requested and that ad is returned, which leaves the list empty. With none left,
        // null is returned if the list is still empty after the request.
        if (this.ads.size() <= 1) {
            loadAds(context);
        }
        if (this.ads.isEmpty()) {
            return null;
        }
        if (remove) {
            return this.ads.remove(0);
        }
        return this.ads.get(0);
    }

    public void loadAds(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7521, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7521, new Class[]{Context.class}, Void.TYPE);
        } else if (AppData.getInstance4().getAppSettings().isUseWangMengAd() && context != null) {
            // Requests three 640x320 ads with deep links allowed; nothing is sent when the setting
            // is off or the context is null.
            WangMengAdUtils.getAdManager(context.getApplicationContext()).createAdNative(context).loadFeedAd(new AdSlot.Builder().setCodeId("YOUR_DETAIL_AD_SLOT_ID").setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(3).build(), new WangmengDetailBottomAdListener(this));
        }
    }
}
