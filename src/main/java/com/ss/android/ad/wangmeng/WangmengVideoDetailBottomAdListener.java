/*
 * Turns the result of a video-detail-bottom feed-ad request into analytics events and queued ads.
 * An error produces a load-failed event with the slot id, code and message, plus a debug line. A
 * non-empty list produces a load-success event, and then the ads that pass
 * WangMengAdUtils.isValidAd are appended in order to the feedAds of the
 * WangmengVideoDetailBottomAdManager passed in, behind any ads still waiting.
 */
package com.ss.android.ad.wangmeng;

import android.os.Bundle;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import java.util.List;

public class WangmengVideoDetailBottomAdListener implements TTAdNative.FeedAdListener {
    /**
     * Robust patch hook checked at the start of both callbacks; an installed patch runs instead of
     * the body.
     */
    public static ChangeQuickRedirect videoDetailBottomListenerRedirect;
    final WangmengVideoDetailBottomAdManager manager;

    WangmengVideoDetailBottomAdListener(WangmengVideoDetailBottomAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, videoDetailBottomListenerRedirect, false, 7541, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, videoDetailBottomListenerRedirect, false, 7541, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("slot_id", "YOUR_VIDEO_DETAIL_BOTTOM_SLOT_ID");
        bundle.putString("code", String.valueOf(code));
        bundle.putString("message", message);
        EventLogger.logEvent("wang_memg_ad_load_failed", bundle);
        Logger.debug("WangmengVideoDetailBottomAdHelper", "onError() called with: code = [" + code + "], message = [" + message + "]");
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, videoDetailBottomListenerRedirect, false, 7542, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, videoDetailBottomListenerRedirect, false, 7542, new Class[]{List.class}, Void.TYPE);
            return;
        }
        Logger.debug("WangmengVideoDetailBottomAdHelper", "onFeedAdLoad() called with: ads = [" + list + "]");
        // With a null or empty list, nothing is queued and no success event is sent; only the
        // debug line at the end runs.
        if (list != null && !list.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("slot_id", "YOUR_VIDEO_DETAIL_BOTTOM_SLOT_ID");
            // Logged under the key ad_size, the same key the detail-bottom listener uses, and
            // counting ads before filtering.
            bundle.putInt("ad_size", list.size());
            EventLogger.logEvent("wang_memg_ad_load_succ", bundle);
            for (int i = 0; i < list.size(); i++) {
                TTFeedAd ttFeedAd = list.get(i);
                // Rejected ads are dropped here and never reach the queue.
                if (WangMengAdUtils.isValidAd(ttFeedAd)) {
                    this.manager.feedAds.add(ttFeedAd);
                }
            }
            return;
        }
        Logger.debug("WangmengVideoDetailBottomAdHelper", "on FeedAdLoaded: ad is null!");
    }
}
