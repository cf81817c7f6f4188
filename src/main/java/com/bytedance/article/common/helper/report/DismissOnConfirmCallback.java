/*
 * Click handler for a dialog's confirm action. It closes the dialog and then sets submitted on the
 * ReportHelper.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.dialog.ReportDialogBase;

public class DismissOnConfirmCallback implements ItemClickCallback<Void> {

    final ReportHelper dialogManager;
    final ReportDialogBase dialog;
    public static ChangeQuickRedirect changeQuickRedirect;

    DismissOnConfirmCallback(ReportHelper dialogManager, ReportDialogBase dialog) {
        this.dialogManager = dialogManager;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, Void data, int position) {
        if (PatchProxy.isSupport(new Object[]{view, data, new Integer(position)}, this, changeQuickRedirect, false, 317, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, data, new Integer(position)}, this, changeQuickRedirect, false, 317, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With a null dialog the click does nothing, and the flag is not set either.
        if (dialog != null) {
            dialog.dismiss();
            // ReportDismissListener reads this flag when the dismiss arrives to choose
            // notifySubmit, then resets it to false.
            dialogManager.submitted = true;
        }
    }
}
