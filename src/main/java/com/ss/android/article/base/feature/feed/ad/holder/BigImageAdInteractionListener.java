/*
 * Forwards the SDK's click, creative-click and show callbacks for one big-image holder to that
 * holder's logAdEvent, tagged AdBigImageHolder, and adds a debug log line with the ad title.
 * Creative clicks are recorded with the action onAdClicked, the same as plain clicks, so the
 * logged events do not tell them apart.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BigImageAdInteractionListener implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holder whose logAdEvent records each event; bindData makes a new listener on each bind.
     */
    final BigImageAdHolder holder;

    /**
     * Package-private; in this code it is built only from BigImageAdHolder.bindData.
     */
    BigImageAdInteractionListener(BigImageAdHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, patchRedirect, false, 12601, new Class[]{View.class, TTFeedAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, patchRedirect, false, 12601, new Class[]{View.class, TTFeedAd.class}, void.class);
        } else {
            holder.logAdEvent(ad, "AdBigImageHolder", "onAdClicked");
            // The event is logged even when the ad is null. The debug line needs a non-null ad and
            // Logger.debug() to be true.
            if (ad != null && Logger.debug()) {
                Logger.debug("AdBigImageHolder", "广告" + ad.getTitle() + "被点击");
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, patchRedirect, false, 12602, new Class[]{View.class, TTFeedAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, patchRedirect, false, 12602, new Class[]{View.class, TTFeedAd.class}, void.class);
        } else {
            holder.logAdEvent(ad, "AdBigImageHolder", "onAdClicked");
            if (ad != null && Logger.debug()) {
                Logger.debug("AdBigImageHolder", "广告" + ad.getTitle() + "被创意按钮被点击");
            }
        }
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect, false, 12603, new Class[]{TTFeedAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect, false, 12603, new Class[]{TTFeedAd.class}, void.class);
        } else {
            // Show events use the action onAdShow; as with the click callbacks, a null ad leaves
            // both the event and the debug line out.
            holder.logAdEvent(ad, "AdBigImageHolder", "onAdShow");
            if (ad != null && Logger.debug()) {
                Logger.debug("AdBigImageHolder", "广告" + ad.getTitle() + "展示");
            }
        }
    }
}
