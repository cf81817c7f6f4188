package com.ss.android.DragSortGridView;

/** What a drag-sort grid asks of its adapter: may an item move, move it, and hide the one dragged. */
public interface DragGridAdapter {
    boolean isDraggable(int position);

    void reorderItems(int from, int to);

    void setHiddenPosition(int position);
}
