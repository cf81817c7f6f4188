/*
 * Runnable that DislikeDialogDismissListener posts after a delay. It reads the controller and
 * ReportData through that listener, makes the controller's reportCallback the submit listener and
 * then shows the report dialog for the same data.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * re-applies the callback and data to the dialog manager after a delay.
 *
 */
public class ReportRefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialogDismissListener parent;

    ReportRefreshTask(DislikeDialogDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 273, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 273, new Class[0], Void.TYPE);
            return;
        }
        // Set before showing so that a submit in the new dialog reaches reportCallback.
        parent.controller.dialogManager.setSubmitListener(parent.controller.reportCallback);
        parent.controller.dialogManager.showReportDialog(parent.params);
    }

}
