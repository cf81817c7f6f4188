/*
 * Click handler for the back view of ReportDialog2. It dismisses the dialog first, then passes the
 * clicked view to the dialog's dismissListener if one is set.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportDialogDismissListener implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportDialog2 dialog;

    ReportDialogDismissListener(ReportDialog2 dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13504, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13504, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Because dismissing comes first, the listener runs after the dialog has been removed from
        // DialogShowHelper.
        dialog.dismiss();
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onClick(v);
        }
    }
}
