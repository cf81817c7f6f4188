/*
 * Receives the ad SDK's click, creative-click and show callbacks for an ad bound in
 * AdRightImageHolder, which creates one instance on each bindData. Each callback hands the ad, the
 * tag "AdRightImageHolder" and the callback name to the holder's logAdEvent. It then, in debug
 * builds only, logs a line containing the ad title.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdItemInteractionListener implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holder whose logAdEvent receives every event from this listener.
     */
    final AdRightImageHolder holder;

    AdItemInteractionListener(AdRightImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, quickRedirect, false, 12645, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, quickRedirect, false, 12645, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else {
            // logAdEvent is called even for a null ad. The extra log line below needs a non-null
            // ad because it reads the title, and it is also gated by Logger.debug().
            this.holder.logAdEvent(ad, "AdRightImageHolder", "onAdClicked");
            if (ad != null && Logger.debug()) {
                Logger.debug("AdRightImageHolder", "广告" + ad.getTitle() + "被点击");
            }

        }
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, quickRedirect, false, 12646, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, quickRedirect, false, 12646, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else {
            // Logs the same way as onAdClicked but under the name onAdCreativeClick, so the two
            // kinds of click stay apart in the log.
            this.holder.logAdEvent(ad, "AdRightImageHolder", "onAdCreativeClick");
            if (ad != null && Logger.debug()) {
                Logger.debug("AdRightImageHolder", "广告" + ad.getTitle() + "被创意按钮被点击");
            }

        }
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, quickRedirect, false, 12647, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, quickRedirect, false, 12647, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            // Show events follow the same path: logAdEvent always runs, and the titled debug line
            // is written only for a non-null ad.
            this.holder.logAdEvent(ad, "AdRightImageHolder", "onAdShow");
            if (ad != null && Logger.debug()) {
                Logger.debug("AdRightImageHolder", "广告" + ad.getTitle() + "展示");
            }

        }
    }
}
