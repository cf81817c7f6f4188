/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper: rows may be dragged
 * vertically but not swiped, and each accepted move goes to the ItemMoveListener as two adapter
 * positions. A drop onto position 0 is refused, so no row can be dragged into the first slot. A
 * view holder that implements DragStateListener is told when it is picked up and when it is
 * released.
 */
package com.ss.android.weather.city.view.draglist;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper.Callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragItemTouchCallback extends Callback {
    public static ChangeQuickRedirect patchRedirect;
    private boolean longPressDragEnabled;
    private ItemMoveListener listener;

    public DragItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        // When PatchProxy has a replacement registered for this method, that result is returned
        // instead and the body below is skipped; every method here opens with this guard.
        if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, patchRedirect, false, 30065, new Class[]{RecyclerView.class, ViewHolder.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, patchRedirect, false, 30065, new Class[]{RecyclerView.class, ViewHolder.class}, Integer.TYPE)).intValue();
        }
        // 3 is ItemTouchHelper.UP | DOWN (1 | 2), and swipe flags of 0 turn swiping off.
        return Callback.makeMovementFlags(3, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder viewHolder2) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder, viewHolder2}, this, patchRedirect, false, 30066, new Class[]{RecyclerView.class, ViewHolder.class, ViewHolder.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder, viewHolder2}, this, patchRedirect, false, 30066, new Class[]{RecyclerView.class, ViewHolder.class, ViewHolder.class}, Boolean.TYPE)).booleanValue();
        }
        // viewHolder2 is the row being hovered over; e.g. dragging row 3 over row 2 calls
        // onItemMove(3, 2).
        int prevPos = viewHolder2.getAdapterPosition();
        int currPos = viewHolder.getAdapterPosition();
        // Nothing may be moved onto the first position.
        if (prevPos == 0) {
            return false;
        }
        // Returning true tells ItemTouchHelper the move happened, so it carries on tracking the
        // row from its new position.
        this.listener.onItemMove(currPos, prevPos);
        return true;
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }

    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(actionState)}, this, patchRedirect, false, 30067, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(actionState)}, this, patchRedirect, false, 30067, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Every non-idle state (idle is 0) is treated as a drag start.
        if (actionState != 0 && (viewHolder instanceof DragStateListener)) {
            ((DragStateListener) viewHolder).onDragStarted();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, patchRedirect, false, 30068, new Class[]{RecyclerView.class, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, patchRedirect, false, 30068, new Class[]{RecyclerView.class, ViewHolder.class}, Void.TYPE);
            return;
        }
        // super restores the row's default look before the holder hears that the drag ended.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragFinished();
        }
    }
}
