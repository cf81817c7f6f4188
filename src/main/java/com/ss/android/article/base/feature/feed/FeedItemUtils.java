/*
 * Helpers for feed list views. isItemReused checks a reuse tag on a row view. sortItems orders
 * FeedListView instances by ascending header count, using a comparator built once and then shared.
 */
package com.ss.android.article.base.feature.feed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedItemUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built on the first non-empty sortItems call and reused afterwards. It holds no state, so any
     * instance sorts the same way.
     */
    private static ItemComparator comparator;

    public static boolean isItemReused(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, null, changeQuickRedirect, true, 12969, new Class[]{View.class},
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{itemView}, null, changeQuickRedirect, true,
                    12969, new Class[]{View.class}, Boolean.TYPE);
        }
        // The tag is compared by identity with Boolean.TRUE. A tag set by autoboxing true counts,
        // but a separately constructed Boolean(true) would not. A null view gives false.
        return itemView != null && itemView.getTag(R.id.item_reuse_tag) == Boolean.TRUE;
    }

    public static void sortItems(List<FeedListView> items) {
        if (PatchProxy.isSupport(new Object[]{items}, null, changeQuickRedirect, true, 12970, new Class[]{List.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, null, changeQuickRedirect, true, 12970,
                    new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Null or empty lists return without creating the comparator. Other lists are sorted in
        // place, so they must be modifiable.
        if (items == null || items.size() == 0) {
            return;
        }
        if (comparator == null) {
            comparator = new ItemComparator();
        }
        // Collections.sort is stable, so views with equal header counts keep their current
        // relative order.
        Collections.sort(items, comparator);
    }

    private static class ItemComparator implements Comparator<FeedListView> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(FeedListView a, FeedListView b) {
            return compareItems(a, b);
        }

        public int compareItems(FeedListView a, FeedListView b) {
            if (PatchProxy.isSupport(new Object[]{a, b}, this, changeQuickRedirect, false, 12971,
                    new Class[]{FeedListView.class, FeedListView.class}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{a, b}, this, changeQuickRedirect, false,
                        12971, new Class[]{FeedListView.class, FeedListView.class}, Integer.TYPE);
            }
            // Ascending by header count: counts 3 and 1 give 2, so the view with one header sorts
            // first.
            return a.getHeaderCount() - b.getHeaderCount();
        }
    }
}
