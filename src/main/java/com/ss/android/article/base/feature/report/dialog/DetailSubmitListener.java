/*
 * Click handler for the confirm button of DetailReportDialog. It passes the click to the dialog's
 * confirmCallback with no item and position 0, and it does not dismiss the dialog.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailSubmitListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailReportDialog detailDialog;

    DetailSubmitListener(DetailReportDialog detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13516, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13516, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // If no confirmCallback is set, a click does nothing.
        if (detailDialog.confirmCallback != null) {
            detailDialog.confirmCallback.onItemClick(v, null, 0);
        }
    }
}
