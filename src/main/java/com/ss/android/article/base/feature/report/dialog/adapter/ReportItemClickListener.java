/*
 * Handles clicks on one report row of ReportAdapter. It keeps the adapter, the ReportItem and the
 * position from bind time, and on click hands them to the adapter's current item callback.
 */
package com.ss.android.article.base.feature.report.dialog.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.activity.social.ReportItem;

public class ReportItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ReportAdapter adapter;
    final ReportItem item;
    final int position;

    ReportItemClickListener(ReportAdapter adapter, ReportItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13534, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13534, new Class[]{View.class}, void.class);
            return;
        }
        // Nothing happens for a null item or when no item callback has been set on the adapter.
        if (item != null && adapter.itemSelectListener != null) {
            adapter.itemSelectListener.onItemClick(v, item, position);
        }
    }
}
