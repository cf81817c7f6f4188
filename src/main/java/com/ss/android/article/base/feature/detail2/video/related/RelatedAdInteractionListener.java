/*
 * Receives the ad SDK's interaction callbacks for an ad bound in a related-list holder. Each of
 * the three callbacks passes the ad and an event name to WangMengAdUtils.logAdEvent and, only when
 * debug logging is on, writes a log line with the ad's title.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengAdUtils;

public class RelatedAdInteractionListener implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RelatedAdViewHolder adHolder;

    RelatedAdInteractionListener(RelatedAdViewHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        // When PatchProxy reports support for this method, the call goes through accessDispatch
        // and the body below is skipped; most methods in these files open with the same guard.
        if(PatchProxy.isSupport(new Object[]{ad},this, changeQuickRedirect, false, 11403, new Class[]{TTFeedAd.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 11403, new Class[]{TTFeedAd.class}, Void.TYPE);
			return;
		}
        // The event is logged before the null check, so a null ad still reaches logAdEvent; only
        // the title lookup below is guarded.
        WangMengAdUtils.logAdEvent(ad, "NewRelatedViewHolder", "onAdShow");
        if (ad != null) {
            if (Logger.debug()) {
                Logger.d("NewRelatedViewHolder", "广告" + ad.getTitle() + "展示");
            }
        }
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if(PatchProxy.isSupport(new Object[]{view,ad},this, changeQuickRedirect, false, 11401, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{view,ad}, this, changeQuickRedirect, false, 11401, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
			return;
		}
        // Reported for taps on the registered click views, which RelatedAdViewHolder limits to its
        // title layout.
        WangMengAdUtils.logAdEvent(ad, "NewRelatedViewHolder", "onAdClicked");
        if (ad != null) {
            if (Logger.debug()) {
                Logger.d("NewRelatedViewHolder", "广告" + ad.getTitle() + "被点击");
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if(PatchProxy.isSupport(new Object[]{view,ad},this, changeQuickRedirect, false, 11402, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{view,ad}, this, changeQuickRedirect, false, 11402, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
			return;
		}
        // Reported for taps on the registered creative views, which RelatedAdViewHolder limits to
        // its creativeAdTv label.
        WangMengAdUtils.logAdEvent(ad, "NewRelatedViewHolder", "onAdCreativeClick");
        if (ad != null) {
            if (Logger.debug()) {
                Logger.d("NewRelatedViewHolder", "广告" + ad.getTitle() + "被创意按钮被点击");
            }
        }
    }
}
