package com.ss.android.article.base.feature.app;

import com.bytedance.common.utility.collection.WeakValueMap;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Helpers that route feed cells and articles between the screens and the app's item caches. */
public class AppRouteUtils {

    /**
     * The incoming cells that the current list does not hold yet (by CellRef.equals), in their
     * order; with sort, newest first by cursor time.
     */
    public static List<CellRef> mergeFeedList(List<CellRef> current, List<CellRef> incoming, boolean sort) {
        List<CellRef> result = new ArrayList<>();
        if (incoming == null) {
            return result;
        }
        for (CellRef cell : incoming) {
            if (cell != null && (current == null || !current.contains(cell))) {
                result.add(cell);
            }
        }
        if (sort) {
            Collections.sort(result, new Comparator<CellRef>() {
                @Override
                public int compare(CellRef a, CellRef b) {
                    return Long.compare(b.cursorTime, a.cursorTime);
                }
            });
        }
        return result;
    }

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

    /** Whether flags carry a special display flag (bits 12 to 14, 0x7000), as Article.hasSpecialFlags reads them. */
    public static boolean hasSpecialFlag(long flags) {
        return (flags & 0x7000) != 0;
    }

    /** Whether an item of these group flags is a video (bit 0), which opens the video detail. */
    public static boolean isVideoGroup(int groupFlags) {
        return (groupFlags & 1) > 0;
    }

    /** Whether the article may not be routed to its video screens (no article to route). */
    public static boolean isRouteDisabled(Article article) {
        return article == null;
    }
}
