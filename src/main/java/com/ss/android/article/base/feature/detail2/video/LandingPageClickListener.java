/*
 * Click handler for a video's extended link. Depending on the link's openNewPage flag, it either
 * opens an ad landing page or shows the link inside the owner. Either way, it then reports a
 * click_landingpage event with the link id.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdData;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;

public class LandingPageClickListener implements View.OnClickListener {
    final VideoDetailFragment owner;
    final ArticleInfo.VideoExtendLink extendLink;

    LandingPageClickListener(VideoDetailFragment owner, ArticleInfo.VideoExtendLink extendLink) {
        this.owner = owner;
        this.extendLink = extendLink;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11086, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11086, new Class[]{View.class}, Void.TYPE);
        } else {
            // With openNewPage set, an AdData is built from the link id and the owner's logExtra2.
            // That AdData supplies the ad id and log extra for the landing page click event.
            if (extendLink.openNewPage) {
                AdData adData = new AdData(extendLink.id, owner.logExtra2, null);
                AdNavigator.AdClickEvent event = new AdNavigator.AdClickEvent(owner.getActivity(), "detail_landingpage", "click_landingpage", adData.adId, adData.logExtra);
                AdNavigator.openLandingPage(owner.appContext, "", extendLink.url, extendLink.wapTitle, 0,
                        true, event);
            } else {
                owner.showExtendLink(extendLink);
            }

            // This is sent in both branches, after navigation has been started.
            owner.sendLandingPageEvent("click_landingpage", extendLink.id);
        }
    }
}
