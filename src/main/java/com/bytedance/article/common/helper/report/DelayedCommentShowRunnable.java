/*
 * Deferred task that opens the comment dialog in default mode. It reads both the helper and the
 * ReportData through the dismiss listener that created it, so it needs no state of its own. It
 * runs on the helper's main handler after dismissTime.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Opens the default comment dialog for the dismissed dialog's data. DetailReportDismissListener posts
 * it when commentDelayed was set.
 */
public class DelayedCommentShowRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    final DetailReportDismissListener dismissListener;

    DelayedCommentShowRunnable(DetailReportDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public void run() {
        // Patched code, when present, takes over the whole run.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 307, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 307, new Class[0], Void.TYPE);
        } else {
            this.dismissListener.helper.showDefaultCommentDialog(this.dismissListener.params);
        }
    }
}
