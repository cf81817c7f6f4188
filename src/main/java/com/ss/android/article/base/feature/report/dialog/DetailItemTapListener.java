/*
 * Click handler that DetailReportDialog passes to its adapter for plain rows (view type 1). It
 * hands the tapped row view to toggleItem, which reads the ReportItem from the view's tag.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailItemTapListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailReportDialog detailDialog;

    DetailItemTapListener(DetailReportDialog dialog) {
        this.detailDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13513, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13513, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The view must carry its ReportItem as its tag, as getView sets it; otherwise nothing
        // changes.
        detailDialog.toggleItem(v);
    }
}
