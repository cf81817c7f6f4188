/*
 * Runnable that, when run, gives the report item held by its dismiss listener to the presenter's
 * report listener. ReportDialogDismissListener posts it on the presenter's main handler after the
 * dismiss delay when listenerDelayed is set.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A runnable that notify the listener
 */
public class DelayedCallbackRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ReportDialogDismissListener dismissListener;

    DelayedCallbackRunnable(ReportDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        // When a registered patch supports this call, the patch handles it and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 316, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 316, new Class[0], Void.TYPE);
        } else if (dismissListener.presenter.reportListener != null) {
            dismissListener.presenter.reportListener.onReport
                    (dismissListener.reportItem);
        }
    }
}
