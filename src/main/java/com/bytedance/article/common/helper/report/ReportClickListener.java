package com.bytedance.article.common.helper.report;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The dialog's back: turns the comment off and sets listenerDelayed on dialogManager, so the
 * report listener (the dislike dialog) is called after the dismiss. It does not close any dialog
 * itself.
 */
public class ReportClickListener implements View.OnClickListener {

    final ReportHelper dialogManager;
    public static ChangeQuickRedirect changeQuickRedirect;

    ReportClickListener(ReportHelper dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 319, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 319, new Class[]{View.class}, Void.TYPE);
            return;
        }
        dialogManager.commentEnabled = false;
        dialogManager.listenerDelayed = true;
    }

}
