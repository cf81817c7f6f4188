/*
 * Reads a column of the cursor's current row by name: index turns a null cursor or an unknown
 * column into -1, and either -1 or a SQL NULL gives the default (null, 0 or the caller's value).
 */
package com.ss.android.database;

import android.database.Cursor;

/** Reads a column by name; a missing column or a null value gives the default. */
public class CursorUtils {
    private CursorUtils() {
    }

    private static int index(Cursor cursor, String column) {
        return cursor == null ? -1 : cursor.getColumnIndex(column);
    }

    public static String readString(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 || cursor.isNull(i) ? null : cursor.getString(i);
    }

    public static long readLong(Cursor cursor, String column) {
        return getLong(cursor, column);
    }

    public static long getLong(Cursor cursor, String column) {
        int i = index(cursor, column);
        // A stored 0 and a missing or NULL value both read as 0.
        return i < 0 || cursor.isNull(i) ? 0L : cursor.getLong(i);
    }

    public static int getInt(Cursor cursor, String column, int defaultValue) {
        int i = index(cursor, column);
        return i < 0 || cursor.isNull(i) ? defaultValue : cursor.getInt(i);
    }
}
