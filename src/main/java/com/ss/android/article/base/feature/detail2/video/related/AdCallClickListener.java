/*
 * Handles taps on an ad row's call-to-action text and picks the behaviour from the ad's type.
 * Action ads with a phone number log a call event, report the click and open the dialer. App ads
 * hand the download URL to the download manager, and other types log ad_click and fall through to
 * the holder's own row click. All state (ad, context, tracking model, download config) is read
 * from the holder, and the download config is created lazily on the holder, so it is shared with
 * the holder's own click path.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.IntentUtils;

public class AdCallClickListener extends AccountEditClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailAdHolder holder;

    AdCallClickListener(VideoDetailAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        // When a patch is registered for this method, PatchProxy runs it instead and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11253, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11253, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // detailAd stays null until the holder's bindData accepts an ad, so taps before that do
        // nothing.
        if (holder.detailAd == null) {
            return;
        }
        if (holder.detailAd.isTypeOf(BaseAd.TYPE_ACTION)) {
            // An action ad with an empty phone number ignores the tap entirely, with no logging
            // and no dial.
            if (!TextUtils.isEmpty(holder.detailAd.getPhoneNumber())) {
                AdEventLogger.onEventWithExtra(holder.context, "detail_ad_list", "click_call", holder.detailAd.mId, 0L, holder.buildEventParams(), 1);
                // The tracker gets 2 here, while the holder's own row click passes 0 for the same
                // label.
                AdTracker.handleClick(holder.adTrackModel, "detail_ad_list", 2L);
                IntentUtils.startDial(holder.context, holder.detailAd.getPhoneNumber());
            }
        } else if (holder.detailAd.isTypeOf(BaseAd.TYPE_APP)) {
            // Stored on the holder, so the holder's onItemClick reuses this same config and does
            // not build another.
            if (holder.downloadModel == null) {
                holder.downloadModel = DownloadEventConfig.create("detail_ad", "detail_download_ad");
            }
            // Action code 2 here, against 1 in the holder's onItemClick for app ads.
            DownloadManager.getInstance().action((holder.detailAd).mDownloadUrl, 2, holder.downloadModel, DownloadExtraBuilder.build(holder.detailAd));
        } else {
            AdEventLogger.onEvent(holder.context, "detail_ad_list", "ad_click", holder.detailAd.mId, holder.detailAd.mLogExtra, 1);
            // Passes the title layout as the clicked view, so the holder routes it by its
            // displayType like any row tap.
            holder.onItemClick(holder.titleLayout);
        }
    }
}
