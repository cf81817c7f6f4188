/*
 * Deferred task that hands the dismissed dialog's ReportData to the helper's reportListener.
 * DetailReportDismissListener posts it after dismissTime when listenerDelayed was set.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedListenerRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    final DetailReportDismissListener dismissListener;

    DelayedListenerRunnable(DetailReportDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 308, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 308, new Class[0], Void.TYPE);
        } else if (this.dismissListener.helper.reportListener != null) {
            this.dismissListener.helper.reportListener.onReport(this.dismissListener.params);
        }
    }
}
