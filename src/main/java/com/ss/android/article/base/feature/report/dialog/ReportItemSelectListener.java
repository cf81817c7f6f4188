/*
 * Item-click callback that ReportDialog2 gives its adapter. A click on a report row flips the
 * ReportItem's selected flag and calls updateItemSelection, which syncs the first list entry of
 * the same type and redraws it.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

public class ReportItemSelectListener implements ItemClickCallback<ReportItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportDialog2 dialog;// 持有弹窗的引用

    ReportItemSelectListener(ReportDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View v, ReportItem item, int position) {
        if (PatchProxy.isSupport(new Object[]{v, item, position}, this, changeQuickRedirect, false, 13506, new Class[]{View.class, ReportItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, item, position}, this, changeQuickRedirect, false, 13506, new Class[]{View.class, ReportItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only clicks from the report row layout that come with a non-null item count; anything
        // else leaves selection untouched.
        if (v.getId() == R.id.layout_report_item && item != null) {
            if (item.isSelected) {
                item.isSelected = false;
            } else {
                item.isSelected = true;
            }
            // A negative position makes updateItemSelection do nothing, so in that case the
            // flipped item is not redrawn.
            dialog.updateItemSelection(item, position);
        }
    }
}
