/*
 * Handles the outcome of a feed-ad request for the detail-bottom slot. A failure becomes a
 * load-failed event with the slot id, error code and message. A success becomes a load-success
 * event with the returned count, and then each ad accepted by WangMengAdUtils.isValidAd is
 * appended to the ads list of the FeedAdCache given at construction.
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

public class WangmengDetailBottomAdListener implements TTAdNative.FeedAdListener {
    /**
     * Robust patch hook: when a patch is installed, each callback below hands its arguments to the
     * patch and returns without running its own body.
     */
    public static ChangeQuickRedirect detailBottomRedirect;
    final FeedAdCache helper;

    WangmengDetailBottomAdListener(FeedAdCache helper) {
        this.helper = helper;
    }

    @Override
    public void onError(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, detailBottomRedirect, false, 7522, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, detailBottomRedirect, false, 7522, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("slot_id", "YOUR_DETAIL_BOTTOM_SLOT_ID");
        bundle.putString("code", String.valueOf(code));
        bundle.putString("message", message);
        EventLogger.logEvent("wang_memg_ad_load_failed", bundle);
        Logger.debug("WangmengDetailBottomAdHelper", "onError() called with: code = [" + code + "], message = [" + message + "]");
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, detailBottomRedirect, false, 7523, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, detailBottomRedirect, false, 7523, new Class[]{List.class}, Void.TYPE);
            return;
        }
        Logger.debug("WangmengDetailBottomAdHelper", "onFeedAdLoad() called with: ads = [" + list + "]");
        // A null or empty list only reaches the debug line at the end, so no success event is sent
        // and the cache stays unchanged.
        if (list != null && !list.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("slot_id", "YOUR_DETAIL_BOTTOM_SLOT_ID");
            // Counts the ads before filtering, so 3 returned with 1 rejected logs 3 while only 2
            // reach the cache.
            bundle.putInt("ad_size", list.size());
            EventLogger.logEvent("wang_memg_ad_load_succ", bundle);
            for (int i = 0; i < list.size(); i++) {
                TTFeedAd ttFeedAd = list.get(i);
                if (WangMengAdUtils.isValidAd(ttFeedAd)) {
                    this.helper.ads.add(ttFeedAd);
                }
            }
            return;
        }
        Logger.debug("WangmengDetailBottomAdHelper", "on FeedAdLoaded: ad is null!");
    }
}
