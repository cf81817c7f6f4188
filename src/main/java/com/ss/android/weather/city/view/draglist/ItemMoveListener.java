/*
 * Receives drag moves as adapter positions, and the holder chosen for dragging.
 */
package com.ss.android.weather.city.view.draglist;

import android.support.v7.widget.RecyclerView.ViewHolder;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);

    void onItemSelected(ViewHolder viewHolder);
}
