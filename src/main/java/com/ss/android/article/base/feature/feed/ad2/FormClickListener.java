/*
 * Handles taps on the form ad's action button: it checks for a form URL, logs the click twice and
 * then opens the form in a dialog. The first log goes through trackAdClick, which also sends the
 * ad's click-track URL; the second is tagged lbs_ad or feed_form from isLocationForm. The dialog
 * is built from the ad's form width, height, URL and auto-size flag, stored on the cell, and given
 * a FormDialogListener before it is shown.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;

public class FormClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The cell whose feedAd, context and isLocationForm are read when the click happens.
     */
    final EmbeddedFormAdView adView;

    FormClickListener(EmbeddedFormAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12527, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12527, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without an ad or a non-empty form URL the click does nothing: no events and no dialog.
        if (adView.feedAd == null || StringUtils.isEmpty(adView.feedAd.mFormUrl)) {
            return;
        }
        adView.trackAdClick(adView.context, "embeded_ad", "click", adView.feedAd, 2L, 2);
        AdEventLogger.logEvent(adView.context,
                adView.isLocationForm ? "lbs_ad" : "feed_form",
                "click_button",
                adView.feedAd.mId,
                2L,
                adView.feedAd.mLogExtra,
                2
        );

        // The dialog is tied to the Activity found from the cell's context and replaces any
        // earlier dialog reference on the cell.
        adView.formDialog = new FormAdDialog.FormAdDialogBuilder(ViewUtils.findActivityFromContext(adView.context))
                .setHeight(adView.feedAd.mFormHeight)
                .setThemeResId(R.style.form_ad_dialog)
                .setWidth(adView.feedAd.mFormWidth)
                .setUrl(adView.feedAd.mFormUrl)
                .setAutoSize(adView.feedAd.mIsUseSizeValidation)
                .build();

        if (adView.formDialog != null) {
            adView.formDialog.setEventListener(new FormDialogListener(this));
            adView.formDialog.show();
        }
    }
}
