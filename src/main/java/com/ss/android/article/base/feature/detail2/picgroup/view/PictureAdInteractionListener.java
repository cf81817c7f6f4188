/*
 * Forwards each of the three SDK ad callbacks to the page's sendAdEvent with the ad, one fixed tag
 * and the callback's own name as the event. The clicked view is never passed on.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * Hears the picture page's third-party ad being shown and tapped; the page logs each one.
 */
public class PictureAdInteractionListener implements TTFeedAd.AdInteractionListener {
    final PictureAdPageView adView;

    PictureAdInteractionListener(PictureAdPageView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        adView.sendAdEvent(ad, "PictureAdPageView", "onAdShow");
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        adView.sendAdEvent(ad, "PictureAdPageView", "onAdClicked");
    }

    /**
     * A creative click is logged under its own name, apart from a plain click.
     */
    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        adView.sendAdEvent(ad, "PictureAdPageView", "onAdCreativeClick");
    }
}
