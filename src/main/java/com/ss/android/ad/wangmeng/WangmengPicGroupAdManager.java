/*
 * Holds a process-wide queue of feed ads for the picture-group slot and refills it through the ad
 * SDK. pollAd checks the queue, and when one ad or none is left it calls loadAds at once. loadAds
 * requests up to 3 ads at a 640 by 320 image size and hands them to a WangmengPicGroupAdListener,
 * which appends the valid ones to feedAds. Results arrive through that listener, not as a return
 * value of loadAds.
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

// 图集页广告
public class WangmengPicGroupAdManager {
    public static ChangeQuickRedirect picGroupRedirect;
    private static WangmengPicGroupAdManager instance;
    /**
     * Queue that pollAd reads from the front and the listener appends to.
     */
    List<TTFeedAd> feedAds = new ArrayList();

    public static WangmengPicGroupAdManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, picGroupRedirect, true, 7531, new Class[0], WangmengPicGroupAdManager.class)) {
            return (WangmengPicGroupAdManager) PatchProxy.accessDispatch(new Object[0], null, picGroupRedirect, true, 7531, new Class[0], WangmengPicGroupAdManager.class);
        }
        if (instance == null) {
            synchronized (WangmengPicGroupAdManager.class) {
                if (instance == null) {
                    instance = new WangmengPicGroupAdManager();
                }
            }
        }
        return instance;
    }

    private WangmengPicGroupAdManager() {
    }

    public TTFeedAd getAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, picGroupRedirect, false, 7532, new Class[]{Context.class}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context}, this, picGroupRedirect, false, 7532, new Class[]{Context.class}, TTFeedAd.class);
        }
        return pollAd(context, true);
    }

    public TTFeedAd pollAd(Context context, boolean poll) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(poll ? (byte) 1 : (byte) 0)}, this, picGroupRedirect, false, 7533, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(poll ? (byte) 1 : (byte) 0)}, this, picGroupRedirect, false, 7533, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class);
        }
        // Unlike the detail-related manager, this starts the load directly within the call rather
        // than after a delay.
        if (this.feedAds.size() <= 1) {
            loadAds(context);
        }
        // An empty queue returns null; for example, with 0 ads queued a load is started and the
        // caller still gets null.
        if (this.feedAds.isEmpty()) {
            return null;
        }
        // With poll true the head is removed, so repeated getAd calls walk the queue; with poll
        // false the same head is returned again.
        if (poll) {
            return this.feedAds.remove(0);
        }
        return this.feedAds.get(0);
    }

    public void loadAds(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, picGroupRedirect, false, 7534, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, picGroupRedirect, false, 7534, new Class[]{Context.class}, Void.TYPE);
        } else if (AppData.getInstance4().getAppSettings().isUseWangMengAd() && context != null) {
            TTAdManager adManager = WangMengAdUtils.getAdManager(context.getApplicationContext());
            TTAdNative ttAdNative = adManager.createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_PIC_GROUP_SLOT_ID").setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(3).build();
            ttAdNative.loadFeedAd(adSlot, new WangmengPicGroupAdListener(this));
        }
    }
}
