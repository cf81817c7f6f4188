/*
 * Cancel action of the dislike dialog: it closes the dialog and flags the controller. It sends no
 * report and saves no selection itself; that is left to the dialog's dismiss handling.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.dialog.DislikeDialogBase;

/**
 * on report cancel clicked.
 *
 */
public class ReportCancelCallback implements ItemClickCallback<Void> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeHelper controller;
    final DislikeDialogBase dialog;

    ReportCancelCallback(DislikeHelper controller, DislikeDialogBase dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, Void v, int position) {
        // A loaded hot patch takes over the click here, and the dismiss below is skipped.
        if (PatchProxy.isSupport(new Object[]{view, v, new Integer(position)}, this, changeQuickRedirect, false, 274, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, v, new Integer(position)}, this, changeQuickRedirect, false, 274, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE);
        } else if (dialog != null) {
            dialog.dismiss();
            // Marks this close as action-driven. DislikeDialogDismissListener sets it back to false when
            // it handles the dismissal.
            controller.isDisliked = true;
        }
    }
}
