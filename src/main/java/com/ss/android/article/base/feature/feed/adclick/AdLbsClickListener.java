/*
 * Opens the URL held in a feed ad's AdLbsInfo when its view is clicked, logging the click first.
 */
package com.ss.android.article.base.feature.feed.adclick;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.lbs.AdLbsInfo;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;

/**
 * 广告lbs点击类
 */
public final class AdLbsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedAd feedAd;
    final Context context;

    /**
     * Keeps the ad and context for the life of the listener; both are read only when a click
     * happens.
     */
    AdLbsClickListener(FeedAd feedAd, Context context) {
        this.feedAd = feedAd;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, 12117,
                new Class[] {View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, 12117,
                    new Class[] {View.class}, void.class);
        } else {
            AdLbsInfo mAdLbsInfo = feedAd.mAdLbsInfo;
            // Acts only when the ad has an AdLbsInfo with a non-empty URL; otherwise the click is
            // ignored and nothing is logged. Both events, the embeded_ad click and the lbs_ad
            // click_shop, are sent with the ad's id and log extra before the URL is opened.
            if (mAdLbsInfo != null && !StringUtils.isEmpty(mAdLbsInfo.mUrl)) {
                AdEventLogger.onEvent(context, "embeded_ad", "click", feedAd.mId, feedAd.mLogExtra, 2);
                AdEventLogger.onEvent(context, "lbs_ad", "click_shop", feedAd.mId, feedAd.mLogExtra, 2);
                AdsAppBaseActivity.openUrl(context, mAdLbsInfo.mUrl, null, feedAd.mLogExtra, feedAd.mId);
            }
        }
    }
}
