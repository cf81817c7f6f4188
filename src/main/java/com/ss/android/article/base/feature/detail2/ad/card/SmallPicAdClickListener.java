/*
 * Handles a click on the whole small-picture card. When the card has a download handler it starts
 * the download. Otherwise it opens the ad's page with a click event tagged by the ad's type.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.article.base.feature.model2.FormAd;

public class SmallPicAdClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect redirect;
    final AdSmallPicLayout layout;
    final BaseAd ad;

    SmallPicAdClickListener(AdSmallPicLayout layout, BaseAd ad) {
        this.layout = layout;
        this.ad = ad;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 9335, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 9335, new Class[]{View.class}, void.class);
            return;
        }
        // The refer tag is used only on the open path: a CallAdModel opens with "detail_call", a
        // FormAd with "detail_form" and anything else with "detail_ad".
        String refer;
        if (ad instanceof CallAdModel) {
            refer = "detail_call";
        } else if (ad instanceof FormAd) {
            refer = "detail_form";
        } else {
            refer = "detail_ad";
        }
        // A handler exists only after bindAppAd, so app ads download instead of opening a page.
        if (layout.adHelper != null) {
            layout.adHelper.startDownload();
        } else {
            AdNavigator.AdClickEvent adClickEvent = new AdNavigator.AdClickEvent(layout.getContext(), refer, "click", ad.mId, ad.mLogExtra);
            AdNavigator.openAd(layout.getContext(), ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle, ad.mOrientation, true, adClickEvent);
        }
    }
}
