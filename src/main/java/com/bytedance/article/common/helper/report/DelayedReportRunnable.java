/*
 * Runnable that opens the presenter's default comment dialog for the report item held by its
 * dismiss listener. ReportDialogDismissListener posts it after the dismiss delay when the
 * presenter's commentDelayed flag is set.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A runnable posted after the report dialog is dismissed
 */
public class DelayedReportRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ReportDialogDismissListener dismissListener;

    DelayedReportRunnable(ReportDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 315, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 315, new Class[0], Void.TYPE);
        } else {
            // The presenter and item are read through the listener, so they are the ones from the
            // dismissal that posted this.
            dismissListener.presenter.showDefaultCommentDialog(dismissListener.reportItem);
        }
    }
}
