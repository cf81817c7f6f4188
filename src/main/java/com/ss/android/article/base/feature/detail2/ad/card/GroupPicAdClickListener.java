/*
 * Handles a click on a group-picture ad in a DetailAdGroupPicLayout. If the host has a download
 * binder, the click starts the download. Otherwise, the ad is opened through AdNavigator with a
 * click event whose category depends on the ad subtype.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.article.base.feature.model2.FormAd;

public class GroupPicAdClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ad whose id, log extra, URLs, title and orientation feed the navigation when no download
     * binder exists.
     */
    final BaseAd ad;
    final DetailAdGroupPicLayout host;

    GroupPicAdClickListener(DetailAdGroupPicLayout host, BaseAd ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9266, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9266, new Class[]{View.class}, Void.TYPE);
            return;
        }
        String category;
        // The category is chosen by the ad's runtime type: CallAdModel gives detail_call, FormAd
        // gives detail_form, and any other ad gives detail_ad.
        if (ad instanceof CallAdModel) {
            category = "detail_call";
        } else if (ad instanceof FormAd) {
            category = "detail_form";
        } else {
            category = "detail_ad";
        }
        // With a binder, the click only starts the download, and the computed category is not
        // used.
        if (host.downloadBinder != null) {
            host.downloadBinder.startDownload();
        } else {
            // Example: a FormAd with no binder builds an event with category detail_form, label
            // click, the ad's mId and mLogExtra, and value 1.
            AdNavigator.AdClickEvent adClickEvent = new AdNavigator.AdClickEvent(host.getContext(), category, "click", ad.mId, ad.mLogExtra, 1);
            // Hands both the open URL and the web URL to AdNavigator, together with the click
            // event to report.
            AdNavigator.openAd(host.getContext(), ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle, ad.mOrientation, true, adClickEvent);
        }
    }
}
