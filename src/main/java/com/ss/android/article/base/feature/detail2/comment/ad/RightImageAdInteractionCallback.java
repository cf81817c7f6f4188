/*
 * Forwards an ad's interaction events for a RightImageAdHolder to the holder's reporting methods.
 * Each report is tagged with the holder's sourceName and the ad's image mode, and a null ad
 * produces no report.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightImageAdInteractionCallback implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect redirectTarget;

    final RightImageAdHolder host;

    RightImageAdInteractionCallback(RightImageAdHolder holder) {
        this.host = holder;
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, redirectTarget, false, 9602, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, redirectTarget, false, 9602, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else {

            // Clicks on the registered row root land here and are reported with the creative flag
            // false.
            if (ad != null) {
                host.reportAdClick(true, host.sourceName, ad.getImageMode(), false);
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, redirectTarget, false, 9603, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, redirectTarget, false, 9603, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else {

            // Clicks on the action description or button text, registered as creative views in
            // bind, are reported with the creative flag true.
            if (ad != null) {
                host.reportAdClick(true, host.sourceName, ad.getImageMode(), true);
            }
        }
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, redirectTarget, false, 9604, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, redirectTarget, false, 9604, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {

            // Impressions go to reportAdShow, which takes no creative flag.
            if (ad != null) {
                host.reportAdShow(true, host.sourceName, ad.getImageMode());
            }
        }
    }
}
