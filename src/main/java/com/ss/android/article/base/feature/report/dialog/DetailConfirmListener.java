/*
 * Handles clicks on the back text view of DetailReportDialog, which wires it up in onCreate. The
 * dialog's positiveListener, when set, gets the clicked view first, and only then is the dialog
 * dismissed.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailReportDialog detailDialog;

    DetailConfirmListener(DetailReportDialog detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13515, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13515, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (detailDialog.positiveListener != null) {
            detailDialog.positiveListener.onClick(v);
        }
        // Dismiss runs whether or not a listener was set, and it also removes the dialog from
        // DialogShowHelper.
        detailDialog.dismiss();
    }
}
