/*
 * Handles taps on the whole ad card and on its title. When the host has a download handler it
 * starts the app download. Otherwise it opens the ad's own open URL or web page, passing along a
 * click event for logging.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.CallAdModel;

public class AdClickListener extends AccountEditClickListener {
    final DetailAdView host;
    final BaseAd ad;

    AdClickListener(DetailAdView host, BaseAd ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void doClick(View v) {
        String label = null;
        if (ad instanceof CallAdModel) {
            label = "detail_call";
        } else {
            label = "detail_ad";
        }
        // The host sets mDownloader only in bindDownloadAd, so only VideoAd cards download here.
        // The navigation branch reads its id and log extra from the ad itself, not from the host's
        // copies.
        if (host.mDownloader != null) {
            host.mDownloader.startDownload();
        } else {
            AdNavigator.AdClickEvent adClickEvent = new AdNavigator.AdClickEvent(host.getContext(), label, "click",
                    ad.mId, ad.mLogExtra, 1);
            AdNavigator.openAd(host.getContext(),
                    ad.mOpenUrl,
                    ad.mWebUrl,
                    ad.mWebTitle, ad.mOrientation, true, adClickEvent);
        }
    }
}
