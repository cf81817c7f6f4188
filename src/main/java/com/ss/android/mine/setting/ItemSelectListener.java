/*
 * Click handler for one row of an option list dialog. When the dialog's defaultIndex is 0, the
 * clicked row becomes the only selected child of the list. When it is 1, the row flips its own
 * selected state, and any other value makes the click do nothing.
 */
package com.ss.android.mine.setting;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ItemSelectListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Gives access to the dialog whose listView and defaultIndex drive the click.
     */
    final OptionListAdapter holder;
    /**
     * The row that gets selected; the clicked view v is not consulted.
     */
    final View itemView;

    ItemSelectListener(OptionListAdapter holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22863, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22863, new Class[]{View.class}, Void.TYPE);
        } else if (this.holder.dialog.defaultIndex == 0) {
            // Mode 0: only the clicked item stays selected
            int count = this.holder.dialog.listView.getChildCount();
            // Only the ListView's current child views are cleared, so deselection reaches just the
            // rows it holds at this moment.
            for (int i = 0; i < count; i++) {
                this.holder.dialog.listView.getChildAt(i).setSelected(false);
                TextView itemTextView = this.itemView.findViewById(R.id.tv_single_item_title);
                itemTextView.setTypeface(itemTextView.getTypeface(), 0);
            }
            this.itemView.setSelected(true);
        } else if (this.holder.dialog.defaultIndex == 1) {
            // Mode 1: the clicked item toggles
            this.itemView.setSelected(!this.itemView.isSelected());
        }
    }
}
