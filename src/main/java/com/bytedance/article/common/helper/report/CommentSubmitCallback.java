/*
 * Handles confirm in the comment dialog. It sets submitted and commentEnabled on the shared
 * ReportHelper, which undoes a back tap that turned commentEnabled off. A later notifySubmit then
 * reaches the submit listener and reports source 1 while submitted is still set.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ActionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentSubmitCallback implements ActionCallback<Void> {
    public static ChangeQuickRedirect redirect;
    final ReportHelper helper;

    CommentSubmitCallback(ReportHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAction(View view, Void entity, int actionid) {
        // If PatchProxy reports a patch for this method, the patch replaces the body.
        if (PatchProxy.isSupport(new Object[]{view, entity, Integer.valueOf(actionid)}, this, redirect, false, 310, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, entity, Integer.valueOf(actionid)}, this, redirect, false, 310, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.helper.submitted = true;
        this.helper.commentEnabled = true;
    }
}
