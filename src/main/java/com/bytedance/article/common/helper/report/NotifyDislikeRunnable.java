/*
 * Posted by ReportDismissListener after dismissTime when a comment click closed a dialog without
 * reportFlag. It hands the dismissed dialog's params to the ReportHelper's report listener.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotifyDislikeRunnable implements Runnable {

    final ReportDismissListener listener;
    public static ChangeQuickRedirect changeQuickRedirect;

    NotifyDislikeRunnable(ReportDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 322, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 322, new Class[0], Void.TYPE);
        } else if (listener.dialogManager.reportListener != null) {
            listener.dialogManager.reportListener.onReport(listener.params);
        }
    }
}
