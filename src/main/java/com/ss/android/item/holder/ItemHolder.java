package com.ss.android.item.holder;

import android.database.Cursor;

/** The stored items of one type: their table and columns, and how a row becomes an item. */
public interface ItemHolder<T> {
    /** Whether the items are stored per tag (category). */
    boolean hasTag();

    /** The table holding the items, or null when the type has none. */
    String getTableName();

    String[] getColumns();

    /** The item of the cursor's current row, read in getColumns' order. */
    T fromCursor(Cursor cursor);
}
