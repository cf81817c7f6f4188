/*
 * Reports feed-ad interaction callbacks from the ad SDK, namely show, click and creative-button
 * click. Each one passes the ad, the layout tag and the event name to WangMengAdUtils.logAdEvent,
 * then writes a debug line with the ad title. All three methods share the same shape: a Robust
 * patch check first, then the event log, then the guarded debug output. The host layout is stored
 * but is not read by any of these callbacks.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengAdUtils;

/**
 * 穿山甲广告监听器
 */
public class AdFeedInteractionListener implements TTFeedAd.AdInteractionListener{
    /**
     * Static Robust hook checked by each callback before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout this listener was created for; it is kept but is not used by the callbacks shown.
     */
    final DetailAdGroupPicLayout host;

    AdFeedInteractionListener(DetailAdGroupPicLayout host) {
        this.host = host;
    }

    /**
     * 广告展示
     * */
    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 9275, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 9275, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        // The event is logged before the null check, so logAdEvent gets the ad as given, even when
        // it is null.
        WangMengAdUtils.logAdEvent(ad, "DetailAdGroupPicLayout", "onAdShow");
        // The null check guards only the getTitle call in the debug line.
        if (ad != null) {
            // Checking isDebugEnabled first avoids building the message string when debug logging
            // is off.
            if (Logger.isDebugEnabled()) {
                Logger.debug("DetailAdGroupPicLayout", "广告" + ad.getTitle() + "展示");
            }
        }
    }

    /**
     * 广告点击
     * */
    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 9273, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 9273, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }
        // Same order as onAdShow: the event log runs first, and the title is read only for a
        // non-null ad with debug enabled.
        WangMengAdUtils.logAdEvent(ad, "DetailAdGroupPicLayout", "onAdClicked");
        if (ad != null) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("DetailAdGroupPicLayout", "广告" + ad.getTitle() + "被点击");
            }
        }
    }

    /**
     * 创意按钮被点击
     * */
    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 9274, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 9274, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }
        // Creative-button clicks are logged under their own event name, so they can be told apart
        // from ordinary onAdClicked clicks.
        WangMengAdUtils.logAdEvent(ad, "DetailAdGroupPicLayout", "onAdCreativeClick");
        if (ad != null) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("DetailAdGroupPicLayout", "广告" + ad.getTitle() + "被创意按钮被点击");
            }
        }
    }
}
