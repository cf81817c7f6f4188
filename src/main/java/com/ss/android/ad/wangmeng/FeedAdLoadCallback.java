/*
 * Receives the result of a comment-ad load started by WangMengCommentAdLoader. It clears the
 * loader's loading flag so a new request can be made, reports the outcome, and appends each ad
 * that passes WangMengAdUtils.isValidAd to the loader's queue.
 */
package com.ss.android.ad.wangmeng;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class FeedAdLoadCallback implements TTAdNative.FeedAdListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final WangMengCommentAdLoader loader;

    FeedAdLoadCallback(WangMengCommentAdLoader wangMengCommentAdLoader) {
        this.loader = wangMengCommentAdLoader;
    }

    @Override
    public void onError(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 7507, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 7507, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The flag is cleared first on both paths, so takeAd can request again after a failure.
        this.loader.loading = false;
        this.loader.reportAdRequest(false);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> feedAds) {
        if (PatchProxy.isSupport(new Object[]{feedAds}, this, changeQuickRedirect, false, 7508, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAds}, this, changeQuickRedirect, false, 7508, new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.loader.loading = false;
        // A null or empty list clears the flag but sends no request report at all.
        if (feedAds != null && !feedAds.isEmpty()) {
            this.loader.reportAdRequest(true);
            for (int i = 0; i < feedAds.size(); i++) {
                TTFeedAd feedAd = feedAds.get(i);
                // Invalid ads are dropped. For example, three ads where one is in image mode 4
                // with only two images add two ads to the end of the queue.
                if (WangMengAdUtils.isValidAd(feedAd)) {
                    this.loader.adQueue.add(feedAd);
                }
            }
        }
    }
}
