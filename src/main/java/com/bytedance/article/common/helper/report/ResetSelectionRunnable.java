/*
 * Posted by DislikeDismissListener after dismissDelay when reshowPending was set. It registers the
 * helper's report callback as the submit listener and then opens the comment dialog for the same
 * params.
 */
package com.bytedance.article.common.helper.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetSelectionRunnable implements Runnable {

    final DislikeDismissListener parent;
    public static ChangeQuickRedirect changeQuickRedirect;

    ResetSelectionRunnable(DislikeDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 268, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 268, new Class[0], Void.TYPE);
        } else {
            parent.helper.dialogManager.setSubmitListener(parent.helper.reportCallback);
            parent.helper.dialogManager.showCommentDialog(parent.params, false);
        }
    }
}
