/*
 * Forwards ad SDK interaction events for a MultiImageAdHolder to that holder's reporting methods,
 * passing the holder's sourceName and the ad's image mode. Each handler first lets Robust run a
 * patched implementation if one is registered. Otherwise it reports only when the ad is non-null.
 * Plain clicks and creative clicks both go to reportAdClick and differ only in the final flag
 * (false versus true). Shows go to reportAdShow.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdInteractionCallback implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holder whose reporting methods and sourceName every callback uses; it is set once, in the
     * constructor.
     */
    final MultiImageAdHolder owner;

    AdInteractionCallback(MultiImageAdHolder holder) {
        this.owner = holder;
    }

    /**
     * 广告被点击
     *
     * @param view 广告点击区域
     * @param ad   广告数据
     */
    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        // When a Robust patch is registered for this method, the patched code runs instead of the
        // report below.
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, patchRedirect, false, 9581, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, patchRedirect, false, 9581, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else if (ad != null) {
            this.owner.reportAdClick(true, this.owner.sourceName, ad.getImageMode(), false);
        }
    }

    /**
     * 广告点击
     *
     * @param view
     * @param ad
     */
    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, patchRedirect, false, 9582, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, patchRedirect, false, 9582, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else if (ad != null) {
            // Same report as onAdClicked except that the last argument is true.
            this.owner.reportAdClick(true, this.owner.sourceName, ad.getImageMode(), true);
        }
    }

    /**
     * 广告创意被显示
     * @param ad
     */
    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect, false, 9583, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect, false, 9583, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else if (ad != null) {
            this.owner.reportAdShow(true, this.owner.sourceName, ad.getImageMode());
        }
    }
}
