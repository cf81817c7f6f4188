/*
 * Handles clicks on ReportAdapter rows whose type is 0, passing the position captured at bind time
 * to the adapter's footer callback when one is set.
 */
package com.ss.android.article.base.feature.report.dialog.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportFooterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ReportAdapter adapter;
    final int position;

    ReportFooterClickListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13533, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13533, new Class[]{View.class}, void.class);
            return;
        }
        if (adapter.footerListener != null) {
            // Passes null rather than the row's ReportItem, so a callback that needs the item has
            // to look it up by position.
            adapter.footerListener.onItemClick(v, null, position);
        }

    }
}
