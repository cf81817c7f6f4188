/*
 * Opens the web form dialog for a form ad in a DetailAdGroupPicLayout. An empty formUrl makes the
 * click a no-op. Otherwise, the click is reported twice, a FormAdDialog is built from the form's
 * size, URL and size-validation flag, and it is stored in host.formDialog. The host is then
 * registered on MessageBus, and a FormAdDialogCallbackListener is attached before showing. That
 * listener reports load and close events and unregisters the host on close. Unlike the
 * DetailAdView variant, no state listener is set, so nothing reacts to the dialog's show or
 * dismiss.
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

public class FormAdDialogClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailAdGroupPicLayout host;
    /**
     * Form ad that supplies the URL, size and log data; FormAdDialogCallbackListener also reads
     * its mLogExtra.
     */
    final FormAd formModel;

    FormAdDialogClickListener(DetailAdGroupPicLayout host, FormAd formModel) {
        this.host = host;
        this.formModel = formModel;
    }

    @Override
    public void doClick(View view) {
        // 表单进入表单页面
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9278, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9278, new Class[]{View.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(formModel.formUrl)) {
            // Two click events, click_button and click, are sent under detail_form with value 0,
            // and only when a form URL exists.
            BaseAd.sendClickAdEvent(host.getContext(), "detail_form", "click_button", formModel, 0L, 1);
            BaseAd.sendClickAdEvent(host.getContext(), "detail_form", "click", formModel, 0L, 1);
            // The host's context must be an Activity for this cast to succeed.
            host.formDialog = new FormAdDialogBuilder((Activity) host.getContext())
                    .setThemeResId(R.style.form_ad_dialog)
                    .setHeight(formModel.formHeight)
                    .setWidth(formModel.formWidth)
                    .setUrl(formModel.formUrl)
                    .setAutoSize(formModel.useSizeValidation)
                    .build();
            // The bus registration and the listener are set up only for a built dialog, which
            // keeps the register and unregister pair balanced.
            if (host.formDialog != null) {
                MessageBus.register(host);
                // The callback listener keeps a reference to this object to reach the host and the
                // form model.
                host.formDialog.setEventListener(new FormAdDialogCallbackListener(this));
                host.formDialog.show();
            }
        }
    }
}
