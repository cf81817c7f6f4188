package com.ss.android.article.base.feature.app;

import com.bytedance.common.utility.collection.WeakValueMap;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;

import java.util.ArrayList;
import java.util.List;

/** Helpers that route feed cells and articles between the screens and the app's item caches. */
public class AppRouteUtils {

    /**
     * The cells of a loaded feed page without nulls, each cell and its article put into the app's
     * caches under their item keys, so that later lookups by key find the latest loaded copy.
     */
    public static List<CellRef> filterCellRefs(WeakValueMap<String, CellRef> cellCache,
                                               WeakValueMap<String, Article> articleCache, List<CellRef> items) {
        List<CellRef> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (CellRef cell : items) {
            if (cell == null) {
                continue;
            }
            if (cell.itemKey != null && cellCache != null) {
                cellCache.put(cell.itemKey, cell);
            }
            if (cell.article != null && articleCache != null) {
                String key = cell.article.getItemKey();
                if (key != null) {
                    articleCache.put(key, cell.article);
                }
            }
            result.add(cell);
        }
        return result;
    }
}
