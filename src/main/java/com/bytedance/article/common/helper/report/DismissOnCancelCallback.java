package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.dialog.ReportDialogBase;

/**
 * The detailed-report row (the last, type-0 reason): closes the dialog, then turns the comment off
 * and sets commentDelayed on dialogManager, so the comment dialog opens after the dismiss.
 */
public class DismissOnCancelCallback implements ItemClickCallback<Void> {

    final ReportHelper dialogManager;
    final ReportDialogBase dialog;
    public static ChangeQuickRedirect changeQuickRedirect;

    DismissOnCancelCallback(ReportHelper dialogManager, ReportDialogBase dialog) {
        this.dialogManager = dialogManager;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, Void data, int position) {
        if (PatchProxy.isSupport(new Object[]{view, data, new Integer(position)}, this, changeQuickRedirect, false, 318, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, data, new Integer(position)}, this, changeQuickRedirect, false, 318, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The flags are changed only when a dialog exists.
        if (dialog != null) {
            dialog.dismiss();
            dialogManager.commentEnabled = false;
            dialogManager.commentDelayed = true;

        }
    }
}
