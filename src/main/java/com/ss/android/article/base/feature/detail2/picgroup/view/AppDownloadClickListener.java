/*
 * Starts or advances the download of an app-type picture ad when its action button is tapped, by
 * handing the model's download URL to the shared DownloadManager. The tap reaches doClick through
 * AccountEditClickListener. The event config is created on the owning PictureAdView and kept
 * there, so later clicks reuse it.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.detail.model.PictureAdModel;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.download.manager.DownloadManager;

public class AppDownloadClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PictureAdView adView;
    final PictureAdModel adModel;

    AppDownloadClickListener(PictureAdView adView, PictureAdModel adModel) {
        this.adView = adView;
        this.adModel = adModel;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10039, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10039, new Class[]{View.class}, Void.TYPE);
        } else {
            // Only the first click creates the config. It is stored on the view rather than on
            // this listener, so a new listener made by a later rebind still reuses it.
            if (null == adView.downloadModel) {
                adView.downloadModel = DownloadEventConfig.create("detail_ad", "detail_download_ad");
            }
            DownloadManager.getInstance().action(adModel.downloadUrl, 2, adView.downloadModel, DownloadExtraBuilder.build((Object) adModel));
        }
    }
}
