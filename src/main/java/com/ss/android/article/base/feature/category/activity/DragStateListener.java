/*
 * Locks the drawer while a grid drag is in progress, by copying the drag state into drawerLocked
 * and recomputing the lock.
 */
package com.ss.android.article.base.feature.category.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragStateListener implements DragGridView.OnDragingListener {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;

    DragStateListener(CategoryExpandActivity categoryExpandActivity) {
        this.activity = categoryExpandActivity;
    }

    @Override
    public void onDragStateChanged(boolean dragging) {
        if (PatchProxy.isSupport(new Object[]{new Byte(dragging ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8676, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(dragging ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8676, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The flag is set before updateDrawerLock so that the recomputation uses the new drag
        // state; a false value releases this cause of the lock.
        this.activity.drawerLocked = dragging;
        this.activity.updateDrawerLock();
    }
}
