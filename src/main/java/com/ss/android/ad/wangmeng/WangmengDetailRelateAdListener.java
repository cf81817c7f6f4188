/*
 * Receives feed-ad results for the detail-related slot and feeds them back into the
 * WangmengDetailRelateAdManager that started the request. An error is reported as a load-failed
 * event holding the slot id, code and message. A non-empty result is reported as a load-success
 * event, and then the ads that WangMengAdUtils.isValidAd accepts are appended in order to the end
 * of the manager's feedAds queue, behind any ads already waiting.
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

public class WangmengDetailRelateAdListener implements TTAdNative.FeedAdListener {
    public static ChangeQuickRedirect relateListenerRedirect;
    /**
     * The manager whose feedAds list receives the loaded ads; its pollAd reads from the front of
     * that list.
     */
    final WangmengDetailRelateAdManager manager;

    WangmengDetailRelateAdListener(WangmengDetailRelateAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        // If a Robust patch is registered for this method, it runs in place of the body and the
        // method returns.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, relateListenerRedirect, false, 7529, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, relateListenerRedirect, false, 7529, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("slot_id", "YOUR_DETAIL_RELATE_SLOT_ID");
        bundle.putString("code", String.valueOf(code));
        bundle.putString("message", message);
        EventLogger.logEvent("wang_memg_ad_load_failed", bundle);
        Logger.debug("WangmengDetailRelateAdHelper", "onError() called with: code = [" + code + "], message = [" + message + "]");
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, relateListenerRedirect, false, 7530, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, relateListenerRedirect, false, 7530, new Class[]{List.class}, Void.TYPE);
            return;
        }
        Logger.debug("WangmengDetailRelateAdHelper", "onFeedAdLoad() called with: ads = [" + list + "]");
        if (list != null && !list.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("slot_id", "YOUR_DETAIL_RELATE_SLOT_ID");
            // Uses the key ad_count and the unfiltered size, so 3 ads with 2 valid still logs 3.
            bundle.putInt("ad_count", list.size());
            EventLogger.logEvent("wang_memg_ad_load_succ", bundle);
            for (int i = 0; i < list.size(); i++) {
                TTFeedAd ttFeedAd = list.get(i);
                if (WangMengAdUtils.isValidAd(ttFeedAd)) {
                    this.manager.feedAds.add(ttFeedAd);
                }
            }
            return;
        }
        Logger.debug("WangmengDetailRelateAdHelper", "on FeedAdLoaded: ad is null!");
    }
}
