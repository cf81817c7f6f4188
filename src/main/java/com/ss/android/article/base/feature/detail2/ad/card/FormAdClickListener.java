/*
 * Opens the web form dialog for a form ad shown in a DetailAdView. An empty formUrl makes the
 * click do nothing. Otherwise, two click events are sent, a FormAdDialog is built from the ad's
 * size and URL and stored in host.mVideoHost, and the host is registered on MessageBus. The dialog
 * then gets a FormAdDialogListener for load and close events and a FormAdVideoListener for show
 * and dismiss. Both listeners reach the host and ad model through this object.
 * FormAdDialogListener unregisters the host when a close is requested.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog.FormAdDialogBuilder;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.article.weather.R;
import com.ss.android.messagebus.MessageBus;

/**
 * 表单广告点击回调
 */
public class FormAdClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailAdView host;
    /**
     * Form ad whose URL, size, size-validation flag and log data drive the dialog and its events.
     */
    final FormAd adModel;

    FormAdClickListener(DetailAdView host, FormAd adModel) {
        this.host = host;
        this.adModel = adModel;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9375, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9375, new Class[]{View.class}, void.class);
            return;
        }
        // With no form URL, there is no dialog to show, so neither click event is reported.
        if (StringUtils.isEmpty(adModel.formUrl)) {
            return;
        }
        BaseAd.sendClickAdEvent(host.getContext(), "detail_form", "click_button", adModel, 0L, 1);
        BaseAd.sendClickAdEvent(host.getContext(), "detail_form", "click", adModel, 0L, 1);
        // The cast requires the host's context to be an Activity; any other context type throws
        // ClassCastException here.
        host.mVideoHost = new FormAdDialogBuilder((Activity) host.getContext())
                .setThemeResId(R.style.form_ad_dialog)
                .setHeight(adModel.formHeight)
                .setWidth(adModel.formWidth)
                .setUrl(adModel.formUrl)
                .setAutoSize(adModel.useSizeValidation)
                .build();
        // Registration and listener setup happen only when build returns a dialog, so no
        // MessageBus registration is left behind when there is no dialog.
        if (host.mVideoHost != null) {
            // Registered before show so that the host receives bus messages while the dialog is
            // up; FormAdDialogListener.onCloseRequested undoes this.
            MessageBus.register(host);
            host.mVideoHost.setEventListener(new FormAdDialogListener(this));
            host.mVideoHost.setStateListener(new FormAdVideoListener(this));
            host.mVideoHost.show();
        }
    }
}
