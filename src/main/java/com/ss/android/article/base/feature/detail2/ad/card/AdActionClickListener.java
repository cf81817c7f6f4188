/*
 * Handles taps on the video cover of a detail ad card. It starts playback, or first asks about
 * using mobile data, and then logs the click. Playback, the network dialog and all tracking values
 * come from the host DetailAdView, whose fields bindAd fills before this listener is created.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.AdData;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.article.base.feature.model2.VideoAd;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;

public class AdActionClickListener extends AccountEditClickListener {
    final DetailAdView host;
    final BaseAd ad;

    AdActionClickListener(DetailAdView host, BaseAd ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void doClick(View v) {
        // With no network it only shows a toast: nothing plays and no click is logged.
        if (!NetworkUtils2.isNetworkAvailable(host.getContext())) {
            ToastUtils.showToast(host.getContext(), R.string.network_unavailable);
        } else {
            // Plays at once on Wi-Fi or when mobile playback has already been allowed, a flag
            // NetAlertConfirmListener sets. Otherwise the dialog decides, yet the click below is
            // still logged before the user answers.
            if (NetworkUtils2.isWifi(host.getContext()) || AppData.getInstance4().isAllowPlayWithMobile()) {
                host.playVideo();
            } else {
                host.showMobilePlayDialog();
            }
            String label = null;
            if (ad instanceof CallAdModel) {
                label = "detail_call";
            } else {
                label = "detail_ad";
            }
            // Video ads report through AdTracker with the click tracking URLs. Every other ad type
            // logs through AdEventLogger with the log_extra JSON built in bindAd.
            if (ad instanceof VideoAd) {
                AdData adData = new AdData(host.mAdId, host.mLogExtra, host.mClickTrackUrls);
                AdTracker.sendClickEvent(adData, label, 0L);
            } else {
                AdEventLogger.onEvent(host.getContext(), label, "click",
                        host.mAdId, 0L,
                        host.mLogExtraJson, 1);
            }
        }
    }
}
