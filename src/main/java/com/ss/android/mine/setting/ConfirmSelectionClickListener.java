/*
 * Confirms a SelectDialog: it closes the dialog and, when a listener is set, reports the positions
 * of selected rows through onSelected. The sibling confirm listener builds the same list but
 * reports it through onChanging. With defaultIndex 0 the loop stops at the first selected row,
 * giving at most one entry; with 1 it gathers all of them.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ConfirmSelectionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SelectDialog dialog;

    ConfirmSelectionClickListener(final SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22858, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22858, new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.dismiss();
            if (dialog.listener != null) {
                List<Integer> indexList = new ArrayList<Integer>();
                // Only rows currently attached as children are checked; each child's item index is
                // the list's first visible position plus the child's place.
                int count = dialog.listView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = dialog.listView.getChildAt(i);
                    // Example in mode 0: with first visible position 2 and selected children at 0
                    // and 3, the list is just [2], because break ends the loop.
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
                // The listener is called even when no row is selected, and then gets an empty
                // list.
                dialog.listener.onSelected(indexList);
            }
        }

    }
}
