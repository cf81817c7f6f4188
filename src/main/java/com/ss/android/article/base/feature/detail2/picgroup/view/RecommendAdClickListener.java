package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.view.View;

import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.feature.detail.model.PictureAdModel;

/**
 * A tap on the embedded recommended-ad picture opens the ad: its deep link, else its web page, and
 * the click is sent under the embedded ad's tag.
 */
public class RecommendAdClickListener implements View.OnClickListener {
    final PictureDetailLayout.PictureAdapter adapter;

    RecommendAdClickListener(PictureDetailLayout.PictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PictureAdModel ad = adapter.detailLayout.adModel;
        if (ad == null) {
            return;
        }
        Context context = adapter.detailLayout.getContext();
        AdNavigator.AdClickEvent event = new AdNavigator.AdClickEvent(context, "embeded_ad", "click", ad.mId, ad.mLogExtra, 1);
        AdNavigator.openAd(context, ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle, ad.mOrientation, true, event);
    }
}
