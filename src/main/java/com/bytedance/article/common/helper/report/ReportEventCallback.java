/*
 * Report action of the dislike dialog. It closes the dialog and clears shouldReport, and it sets
 * reshowPending so the dismiss listener schedules the report dialog. It then posts a ReportEvent
 * built from the item's tag and value on MessageBus for any subscribers.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.dialog.DislikeDialogBase;
import com.ss.android.article.base.feature.report.event.ReportEvent;
import com.ss.android.article.base.feature.report.model.ReportData;
import com.ss.android.messagebus.MessageBus;

/**
 * post report event.
 *
 */
public class ReportEventCallback implements ItemClickCallback<Void> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeHelper controller;
    final DislikeDialogBase dialog;
    final ReportData params;

    ReportEventCallback(DislikeHelper controller, DislikeDialogBase dialog, ReportData params) {
        this.controller = controller;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public void onItemClick(View view, Void v, int position) {
        // A loaded hot patch handles the click and the method returns at once.
        if (PatchProxy.isSupport(new Object[]{view, v, new Integer(position)}, this, changeQuickRedirect, false, 275, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, v, new Integer(position)}, this, changeQuickRedirect, false, 275, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With no dialog nothing happens: no flags change and no event is posted.
        if (dialog != null) {
            // For a standard Android Dialog the dismiss listener runs from a posted message after
            // this method returns, so the flags set below are already in place when it reads them.
            dialog.dismiss();
            controller.shouldReport = false;
            controller.reshowPending = true;
            // Tag and value come from the same ReportData the dialog was opened for.
            MessageBus.post(new ReportEvent(params.getTag(), params.getValue()));
        }
    }
}
