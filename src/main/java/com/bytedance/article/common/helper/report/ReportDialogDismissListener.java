/*
 * Handles the report dialog's dismissal. It saves the item's selection with the shown items,
 * notifies the presenter of the submit and clears its submitted flag. It then posts the delayed
 * comment dialog and the delayed report callback on the presenter's main handler. Each flag is
 * cleared only after its runnable is posted, so without a main handler neither is scheduled and
 * both flags stay set for a later dismissal.
 */
package com.bytedance.article.common.helper.report;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.model.ReportData;

import java.util.List;

/**
 * A dismiss listener for the report dialog
 */
public class ReportDialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final ReportHelper presenter;
    final ReportData reportItem;
    /**
     * Items shown in the dialog, passed with the item's selection to saveSelection on dismissal.
     */
    final List items;

    ReportDialogDismissListener(ReportHelper presenter, ReportData reportItem, List items) {
        this.presenter = presenter;
        this.reportItem = reportItem;
        this.items = items;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 314, new Class[]{DialogInterface.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 314, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            presenter.saveSelection(reportItem.getSelection(), items);
            presenter.notifySubmit(reportItem, true);
            presenter.submitted = false;
            if (presenter.commentDelayed && presenter.mainHandler != null) {
                // Both runnables use the same dismissTime, and the comment runnable is posted
                // first, so when both flags are set it runs no later than the report callback.
                presenter.mainHandler.postDelayed(new DelayedReportRunnable(this), presenter.dismissTime);
                presenter.commentDelayed = false;
            }
            if (presenter.listenerDelayed && presenter.mainHandler != null) {
                presenter.mainHandler.postDelayed(new DelayedCallbackRunnable(this),
                        presenter.dismissTime);
                // Clearing the flag stops another dismissal from posting the callback again unless
                // the flag is set anew.
                presenter.listenerDelayed = false;
            }
        }
    }
}
