package com.ss.android.article.base.feature.app.cache;

import com.ss.android.article.base.feature.model2.CellRef;

import java.util.Comparator;

/**
 * Orders cells read back from the cache, newest first: mode 0 (a category's merged cells) by
 * behot time and then by list cursor, mode 1 (favourites) by behot time alone.
 */
public class CacheDatabaseHelper implements Comparator<CellRef> {
    private final int mode;

    public CacheDatabaseHelper(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(CellRef a, CellRef b) {
        int result = Long.compare(b.cursorTime, a.cursorTime);
        if (result == 0 && mode == 0) {
            result = Long.compare(b.timeL, a.timeL);
        }
        return result;
    }
}
