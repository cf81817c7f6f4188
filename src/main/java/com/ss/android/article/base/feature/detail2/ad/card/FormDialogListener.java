/*
 * Reacts to events from the form ad dialog opened by LargePicFormAdClickListener. Closing the
 * dialog logs a detail_form click_cancel and unregisters the holder from MessageBus. A load
 * failure logs a detail_form load_fail. Both events use the holder's ad id and the form ad's log
 * extra.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog.FormAdEventListener;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.messagebus.MessageBus;

/**
 * 大图卡片表单广告弹窗事件回调
 */
public class FormDialogListener implements FormAdEventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives access to the holder and the form ad of the click that opened the dialog.
     */
    final LargePicFormAdClickListener parent;

    FormDialogListener(LargePicFormAdClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCloseRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9312, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9312, new Class[0], void.class);
            return;
        }

        AdEventLogger.logEvent(parent.holder.getContext(), "detail_form", "click_cancel", parent.holder.adId, 0L, parent.adInfo.mLogExtra, 1);
        // Undoes the MessageBus.register call made just before the dialog was shown.
        MessageBus.unregister(parent.holder);
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9313, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9313, new Class[0], void.class);
            return;
        }

        // Only logs; the holder stays registered with MessageBus until a close is requested.
        AdEventLogger.logEvent(parent.holder.getContext(), "detail_form", "load_fail", parent.holder.adId, 0L, parent.adInfo.mLogExtra, 1);
    }
}
