/*
 * Drives paging for PageListFragment. While the list is non-empty and the loader has more pages,
 * it either marks network loss in the footer, offers a show-more footer when every item fits on
 * screen, or starts loadMore once the last row is visible.
 */
package com.ss.android.topic.refresh;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;

public class ScrollLoadListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PageListFragment listFragment;

    ScrollLoadListener(PageListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount),
                new Integer(totalItemCount)}, this, changeQuickRedirect, false, 25935,
                new Class[]{AbsListView.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem),
                    new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false,
                    25935, new Class[]{AbsListView.class, int.class, int.class, int.class}, void.class);
            return;
        }

        // Nothing happens before the first items arrive or after the loader reports no more pages.
        if (listFragment.dataLoader != null && listFragment.adapter.getCount() > 0
                && listFragment.dataLoader.hasMore()) {
            if (!NetworkUtils2.isNetworkAvailable(listFragment.getContext())) {
                listFragment.footer.showNetworkError();
            } else if (visibleItemCount >= listFragment.adapter.getCount()
                    && !listFragment.dataLoader.isLoading()) {
                // When every item fits on screen, scrolling cannot reach the end, so the footer
                // offers showMore unless a load is in flight.
                listFragment.footer.showMore();
            } else if (firstVisibleItem + visibleItemCount == totalItemCount
                    && !listFragment.dataLoader.isLoading()) {
                // End reached: firstVisibleItem 10 plus visibleItemCount 5 equals totalItemCount
                // 15, which counts header and footer rows. The isLoading check keeps repeated
                // scroll events from starting a second load.
                listFragment.dataLoader.loadMore();
                listFragment.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
