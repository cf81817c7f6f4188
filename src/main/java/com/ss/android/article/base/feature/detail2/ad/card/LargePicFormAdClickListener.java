/*
 * Opens the form ad dialog when the large-picture card's form button is tapped. With a non-empty
 * form URL it sends two detail_form click events and builds a dialog sized from the ad, storing it
 * on the holder. It then registers the holder with MessageBus, attaches a FormDialogListener and
 * shows the dialog. FormDialogListener undoes the registration when the dialog is closed.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog.FormAdDialogBuilder;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.article.weather.R;
import com.ss.android.messagebus.MessageBus;

/**
 * 大图卡片表单广告按钮点击CallBack
 */
public class LargePicFormAdClickListener extends AccountEditClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AdLargePicLayout holder;
    /**
     * Form ad whose URL, size and log data feed both the events and the dialog; FormDialogListener
     * reads it through this field.
     */
    final FormAd adInfo;

    LargePicFormAdClickListener(AdLargePicLayout holder, FormAd adInfo) {
        this.holder = holder;
        this.adInfo = adInfo;
    }

    @Override
    public void doClick(View v) {
        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9311, new Class[]{View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9311, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // With no form URL, nothing is logged and no dialog is built.
        if (StringUtils.isEmpty(adInfo.formUrl)) {
            return;
        }
        BaseAd.sendClickAdEvent(holder.getContext(), "detail_form", "click_button", adInfo, 0L, 1);
        BaseAd.sendClickAdEvent(holder.getContext(), "detail_form", "click", adInfo, 0L, 1);

        // The holder's context must be an Activity here, or the cast throws ClassCastException.
        holder.formDialog = new FormAdDialogBuilder((Activity) holder.getContext())
                .setThemeResId(R.style.form_ad_dialog).setHeight(adInfo.formHeight)
                .setWidth(adInfo.formWidth).setUrl(adInfo.formUrl)
                .setAutoSize(adInfo.useSizeValidation).build();
        if (holder.formDialog != null) {
            // The holder is registered before the dialog is shown, so it is on the bus for as long
            // as the dialog is open.
            MessageBus.register(holder);
            holder.formDialog.setEventListener(new FormDialogListener(this));
            holder.formDialog.show();
        }
    }
}
