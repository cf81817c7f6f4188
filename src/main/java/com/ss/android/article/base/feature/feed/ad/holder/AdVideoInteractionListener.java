/*
 * Receives click, creative-click and show callbacks for the ad that AdVideoImageHolder.bindData
 * registered. Each one is forwarded to holder.logAdEvent with the tag "AdVideoImageHolder" and the
 * event name. When Logger.debug() is true, it also logs the ad title inside a short Chinese phrase
 * that names the event.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdVideoInteractionListener implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The holder that provides logAdEvent; bindData creates one listener per call.
     */
    final AdVideoImageHolder holder;

    AdVideoInteractionListener(AdVideoImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        // With a redirect installed in changeQuickRedirect, accessDispatch runs and neither log
        // call happens.
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 12664, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 12664, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else {
            // Logged before any null check, so a null ad still reaches logAdEvent. The title line
            // also requires a non-null ad and Logger.debug() returning true.
            holder.logAdEvent(ad, "AdVideoImageHolder", "onAdClicked");
            if (ad != null && Logger.debug()) {
                Logger.debug("AdVideoImageHolder", "广告" + ad.getTitle() + "被点击");
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 12665, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 12665, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else {
            // Same order as onAdClicked: logAdEvent first, then the debug title line, only for a
            // non-null ad.
            holder.logAdEvent(ad, "AdVideoImageHolder", "onAdCreativeClick");
            if (ad != null && Logger.debug()) {
                Logger.debug("AdVideoImageHolder", "广告" + ad.getTitle() + "被创意按钮被点击");
            }
        }
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 12666, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 12666, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            // Show events follow the same pattern; only the event name and the phrase around the
            // title differ.
            holder.logAdEvent(ad, "AdVideoImageHolder", "onAdShow");
            if (ad != null && Logger.debug()) {
                Logger.debug("AdVideoImageHolder", "广告" + ad.getTitle() + "展示");
            }
        }
    }

}
