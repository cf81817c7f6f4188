/*
 * Receives interaction callbacks for a TTFeedAd shown in the large-picture card. For a click, a
 * creative-button click and a show, it reports the event through WangMengAdUtils.logAdEvent under
 * the tag DetailAdLargePicLayout together with the callback's name. It then writes a debug line
 * with the ad title. None of the callbacks change the holder's views.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengAdUtils;

/**
 * 大图卡片feed广告事件回调类
 */
public class FeedAdInteractionListener implements TTFeedAd.AdInteractionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AdLargePicLayout detailHolder;

    FeedAdInteractionListener(AdLargePicLayout holder) {
        this.detailHolder = holder;
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 9307, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 9307, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }

        // logAdEvent is called before the null check, so it receives the ad even when the ad is
        // null.
        WangMengAdUtils.logAdEvent(ad, "DetailAdLargePicLayout", "onAdClicked");
        // The title is read only for a non-null ad and only when debug logging is on, so the
        // message string is built only in that case.
        if (ad != null) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("广告" + ad.getTitle() + "被点击");
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 9308, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 9308, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }

        WangMengAdUtils.logAdEvent(ad, "DetailAdLargePicLayout", "onAdCreativeClick");
        if (ad != null && Logger.isDebugEnabled()) {
            Logger.debug("广告" + ad.getTitle() + "被创意按钮被点击");
        }
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 9309, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 9309, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }

        // Reported when the ad is shown; the debug line uses the same null and debug checks as the
        // click callbacks.
        WangMengAdUtils.logAdEvent(ad, "DetailAdLargePicLayout", "onAdShow");
        if (ad != null && Logger.isDebugEnabled()) {
            Logger.debug("广告" + ad.getTitle() + "展示");
        }
    }
}
