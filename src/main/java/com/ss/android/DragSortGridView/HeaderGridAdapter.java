package com.ss.android.DragSortGridView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A grid adapter whose items fall into sections: consecutive items with the same header id form
 * one section, shown under its header row (StickyGridHeadersGridView).
 */
public interface HeaderGridAdapter extends ListAdapter {
    long getHeaderId(int position);

    /** The header of the section that holds the item at position. */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
