/*
 * Receives interaction callbacks for an ad bound by AdMultiImageHolder and records each one
 * through that holder. For a click, a creative click and a show, it passes the ad, a fixed tag and
 * the event name to logAdEvent. When debug logging is on, it then writes a debug line with the ad
 * title.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdMultiImageInteractionListener implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The holder whose logAdEvent records each event.
     */
    final AdMultiImageHolder holder;

    AdMultiImageInteractionListener(AdMultiImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, patchRedirect, false, 12623, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, patchRedirect, false, 12623, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }
        // logAdEvent is called even when ad is null; only the debug line below checks for it.
        this.holder.logAdEvent(ad, "AdMultiImageHolder", "onAdClicked");
        if (ad != null && Logger.debug()) {
            Logger.debug("AdMultiImageHolder", "广告" + ad.getTitle() + "被点击");
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, patchRedirect, false, 12624, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, patchRedirect, false, 12624, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }
        this.holder.logAdEvent(ad, "AdMultiImageHolder", "onAdCreativeClick");
        if (ad != null && Logger.debug()) {
            Logger.debug("AdMultiImageHolder", "广告" + ad.getTitle() + "被创意按钮被点击");
        }
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect, false, 12625, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect, false, 12625, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        this.holder.logAdEvent(ad, "AdMultiImageHolder", "onAdShow");
        if (ad != null && Logger.debug()) {
            Logger.debug("AdMultiImageHolder", "广告" + ad.getTitle() + "展示");
        }
    }
}
