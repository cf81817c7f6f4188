/*
 * Posted by ReportDismissListener after dismissTime when a comment click closed a dialog created
 * with reportFlag set. It reopens the report dialog for the same params.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReshowReportRunnable implements Runnable {

    final ReportDismissListener listener;
    public static ChangeQuickRedirect changeQuickRedirect;

    ReshowReportRunnable(ReportDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 321, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 321, new Class[0], Void.TYPE);
        } else {
            listener.dialogManager.showReportDialog(listener.params);
        }
    }
}
