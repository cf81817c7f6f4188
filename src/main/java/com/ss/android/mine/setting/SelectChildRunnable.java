/*
 * When run, marks the list row at the dialog's selectedIndex as selected.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectChildRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final SelectDialog group;

    SelectChildRunnable(SelectDialog group) {
        this.group = group;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22864, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22864, new Class[0], Void.TYPE);
            return;
        }
        // ViewGroup.getChildAt returns null for an index outside the current children, for example
        // selectedIndex 7 when only 5 rows are laid out.
        View childAt = this.group.listView.getChildAt(this.group.selectedIndex);
        if (childAt != null) {
            childAt.setSelected(true);
        }
    }
}
