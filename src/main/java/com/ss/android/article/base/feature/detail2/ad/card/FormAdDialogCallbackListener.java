/*
 * Logs the outcome of a form dialog opened from a DetailAdGroupPicLayout. It reaches the host's
 * adId and the form's mLogExtra through the FormAdDialogClickListener that created it. A load
 * failure logs load_fail. A close request logs click_cancel and then unregisters the host from
 * MessageBus, which undoes the registration done before the dialog was shown. Only the close path
 * unregisters; the load-failure path only logs.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog.FormAdEventListener;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.messagebus.MessageBus;

/**
 * 表单弹窗监听器
 */
public class FormAdDialogCallbackListener implements FormAdEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Creating click listener; this gives access to its host layout and form model, both needed
     * for the event fields.
     */
    final FormAdDialogClickListener formClick;

    FormAdDialogCallbackListener(FormAdDialogClickListener formClick) {
        this.formClick = formClick;
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9280, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9280, new Class[0], Void.TYPE);
        } else {
            // Logs under category detail_form with value 0, using the host's adId and the form
            // model's log extra.
            AdEventLogger.onAdEvent(formClick.host.getContext(), "detail_form", "load_fail",
                    formClick.host.adId, 0L, formClick.formModel.mLogExtra, 1);
        }
    }

    @Override
    public void onCloseRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9279, new Class[0], Void.TYPE);
        } else {
            // The cancel event is logged before unregistering, while the host reference is still
            // in use for the context.
            AdEventLogger.onAdEvent(formClick.host.getContext(), "detail_form", "click_cancel",
                    formClick.host.adId, 0L, formClick.formModel.mLogExtra, 1);
            // Pairs with MessageBus.register(host) in FormAdDialogClickListener.doClick.
            MessageBus.unregister(formClick.host);
        }
    }
}
