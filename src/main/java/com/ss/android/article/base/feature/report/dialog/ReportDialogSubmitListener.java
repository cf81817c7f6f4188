/*
 * Click handler for the done view of ReportDialog2. It forwards the click to confirmCallback with
 * a null item and position 0, and leaves the dialog open.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportDialogSubmitListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportDialog2 dialog;

    ReportDialogSubmitListener(ReportDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13505, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13505, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // No selection data is passed along; the chosen reasons are the items whose isSelected
        // flag is set in the dialog's list.
        if (dialog.confirmCallback != null) {
            dialog.confirmCallback.onItemClick(v, null, 0);
        }
    }
}
