/*
 * Confirms a SelectDialog by closing it and, when the dialog has a listener, passing that listener
 * the item positions of the rows whose views are selected, through onChanging. The dialog's
 * defaultIndex picks the mode: 0 takes only the first selected row, and 1 takes every selected
 * row.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ConfirmMultiSelectionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SelectDialog dialog;

    ConfirmMultiSelectionClickListener(final SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22859, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22859, new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.dismiss();
            if (dialog.listener != null) {
                List<Integer> indexList = new ArrayList<Integer>();
                // Each child index becomes an item position by adding the first visible position.
                // With first visible position 3 and a selected child at 1, the list holds 4. Rows
                // scrolled off screen have no child view, so they are never seen.
                int count = dialog.listView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = dialog.listView.getChildAt(i);
                    // Any other defaultIndex adds nothing, so the listener gets an empty list.
                    if (dialog.defaultIndex == 0) {
                        if (view.isSelected()) {
                            indexList.add(dialog.listView.getFirstVisiblePosition() + i);
                            break;
                        }
                    } else if (dialog.defaultIndex == 1) {
                        if (view.isSelected()) {
                            indexList.add(dialog.listView.getFirstVisiblePosition() + i);
                        }
                    }
                }
                dialog.listener.onChanging(indexList);
            }
        }

    }
}
