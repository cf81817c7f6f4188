package com.ss.android.DragSortGridView;

/** DragGridAdapter under the name the channel adapter implements: isMovable is isDraggable. */
public interface DraggableAdapter extends DragGridAdapter {
    boolean isMovable(int position);

    @Override
    default boolean isDraggable(int position) {
        return isMovable(position);
    }
}
