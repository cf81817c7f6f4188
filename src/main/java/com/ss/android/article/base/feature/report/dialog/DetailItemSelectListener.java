/*
 * Item-click callback bound to a DetailReportDialog. A click on a report row flips that
 * ReportItem's selected flag, then asks the dialog to copy the new state onto the matching entry
 * of its own list.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

public class DetailItemSelectListener implements ItemClickCallback<ReportItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    final DetailReportDialog detailDialog;

    DetailItemSelectListener(DetailReportDialog detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onItemClick(View v, ReportItem item, int position) {
        if (PatchProxy.isSupport(new Object[]{v, item, position}, this, changeQuickRedirect, false, 13517, new Class[]{View.class, ReportItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, item, position}, this, changeQuickRedirect, false, 13517, new Class[]{View.class, ReportItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Clicks from any other view id, or clicks with no item, are ignored, so only the report
        // row layout changes selection.
        if (v.getId() == R.id.layout_report_item && item != null) {
            if (item.isSelected) {
                item.isSelected = false;
            } else {
                item.isSelected = true;
            }
            // Here the position only has to be non-negative, because the dialog finds the list
            // entry by item type, not by position.
            detailDialog.updateItemSelection(item, position);
        }
    }
}
