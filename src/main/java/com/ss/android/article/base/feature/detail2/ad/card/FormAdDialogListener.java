/*
 * Logs load-failure and close events for a form dialog opened from a DetailAdView. It reads the
 * host's mAdId and the ad model's mLogExtra through the FormAdClickListener that created it. A
 * close request also unregisters the host from MessageBus, which ends the registration made just
 * before the dialog was shown.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog.FormAdEventListener;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.messagebus.MessageBus;

/**
 * 表单广告弹窗回调
 */
public class FormAdDialogListener implements FormAdEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Creating click listener; it supplies the host view and the form ad used in each event.
     */
    final FormAdClickListener formAd;

    FormAdDialogListener(FormAdClickListener formAd) {
        this.formAd = formAd;
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9377, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9377, new Class[0], void.class);
            return;
        }
        // 加载失败
        AdEventLogger.onAdEvent(formAd.host.getContext(), "detail_form", "load_fail",
                formAd.host.mAdId, 0L, formAd.adModel.mLogExtra, 1);
    }

    @Override
    public void onCloseRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9376, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9376, new Class[0], void.class);
            return;
        }
        // Logs click_cancel before unregistering, with the same category, id and extra as the
        // load_fail event.
        AdEventLogger.onAdEvent(formAd.host.getContext(), "detail_form", "click_cancel",
                formAd.host.mAdId, 0L, formAd.adModel.mLogExtra, 1);
        // Pairs with MessageBus.register(host) in FormAdClickListener.doClick; a load failure
        // alone does not unregister.
        MessageBus.unregister(formAd.host);
    }
}
