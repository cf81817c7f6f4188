/*
 * Receives feed-ad results for the picture-group slot. A failure is logged as a load-failed event
 * with the slot id, error code and message. A non-empty result is logged as a load-success event
 * with its size, and then each ad that WangMengAdUtils.isValidAd accepts is appended to the end of
 * the owning WangmengPicGroupAdManager's feedAds, where pollAd later takes it from the front.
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

public class WangmengPicGroupAdListener implements TTAdNative.FeedAdListener {
    public static ChangeQuickRedirect picGroupListenerRedirect;
    /**
     * Owner of the queue that the loaded ads go into.
     */
    final WangmengPicGroupAdManager manager;

    WangmengPicGroupAdListener(WangmengPicGroupAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, picGroupListenerRedirect, false, 7535, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, picGroupListenerRedirect, false, 7535, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("slot_id", "YOUR_PIC_GROUP_SLOT_ID");
        bundle.putString("code", String.valueOf(code));
        bundle.putString("message", message);
        EventLogger.logEvent("wang_memg_ad_load_failed", bundle);
        Logger.debug("WangmengPicGroupAdHelper", "onError() called with: code = [" + code + "], message = [" + message + "]");
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, picGroupListenerRedirect, false, 7536, new Class[]{List.class}, Void.TYPE)) {
            // A registered Robust patch replaces this method entirely.
            PatchProxy.accessDispatch(new Object[]{list}, this, picGroupListenerRedirect, false, 7536, new Class[]{List.class}, Void.TYPE);
            return;
        }
        Logger.debug("WangmengPicGroupAdHelper", "onFeedAdLoad() called with: ads = [" + list + "]");
        // A null or empty list skips both the event and the queue and ends at the debug line
        // below.
        if (list != null && !list.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("slot_id", "YOUR_PIC_GROUP_SLOT_ID");
            // The count is taken before filtering, so it may exceed the number of ads actually
            // queued.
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
        Logger.debug("WangmengPicGroupAdHelper", "on FeedAdLoaded: ad is null!");
    }
}
