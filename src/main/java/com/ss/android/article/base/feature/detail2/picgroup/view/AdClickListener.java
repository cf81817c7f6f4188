/*
 * Handles a tap on the ad shown by a PictureAdView, reading the ad model, event tag and download
 * config held on that view. App-type ads are passed to the download manager; any other ad is
 * opened through its open URL, falling back to a browser, and web-type ads are also logged as a
 * content event first. With no ad model a tap does nothing.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;

public class AdClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owning view; its downloadModel may be created and stored here on the first tap, so later
     * taps reuse it.
     */
    final PictureAdView groupView;

    AdClickListener(final PictureAdView groupView) {
        this.groupView = groupView;
    }

    @Override
    public void doClick(View v) {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10040, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10040, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.groupView.adModel != null && this.groupView.adModel.isTypeOf(BaseAd.TYPE_WEB)) {
            AdEventLogger.onAdEvent(this.groupView.getContext(), this.groupView.eventTag, "ad_content", this.groupView.adModel.mId, 0L, this.groupView.adModel.mLogExtra, 1);
        }
        if (this.groupView.adModel != null && this.groupView.adModel.isTypeOf(BaseAd.TYPE_APP)) {
            if (groupView.downloadModel == null) groupView.downloadModel = DownloadEventConfig.create("detail_ad", "detail_download_ad");
            DownloadManager.getInstance().action(groupView.adModel.downloadUrl,1, groupView.downloadModel, DownloadExtraBuilder.build(groupView.adModel));

        } else if (this.groupView.adModel != null) {
            AdNavigator.AdClickEvent event = new AdNavigator.AdClickEvent(groupView.getContext(), this.groupView.eventTag, "click", this.groupView.adModel.mId, this.groupView.adModel.mLogExtra, 1);
            if (!com.ss.android.ad.model.AdNavigator.tryOpenUrl(groupView.getContext() ,this.groupView.adModel.mOpenUrl, this.groupView.adModel.mWebUrl, event)) {
                groupView.openBrowser(groupView.getContext(), this.groupView.adModel, true);
            }
        }
    }

}
