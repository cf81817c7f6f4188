/*
 * Click handler for the rows of view type 0 in DetailReportDialog, the ones drawn with an arrow.
 * It sends the click to the dialog's reportCallback instead of toggling selection.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailOtherReportListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailReportDialog detailDialog;

    DetailOtherReportListener(DetailReportDialog dialog) {
        this.detailDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13514, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13514, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (detailDialog.reportCallback != null) {
            // The item is null and the position is the adapter's last index, so with 5 rows the
            // callback gets 4.
            detailDialog.reportCallback.onItemClick(v, null, detailDialog.adapter.getCount() - 1);
        }

    }
}
