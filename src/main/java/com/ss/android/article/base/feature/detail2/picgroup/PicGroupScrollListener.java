/*
 * Drives comment-list behaviour from scrolling. On each scroll it refreshes the host's scroll
 * state and page visibility, notifies the comment adapter once the list has moved past its
 * headers, and asks for more comments at the last row. Scroll-state changes are ignored, and all
 * state lives on the host and its page state.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.common.util.NetworkUtils2;

/**
 * Listener for list scrolling.
 */
public class PicGroupScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    PicGroupScrollListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    /**
     * Returns the host's current view holder whatever list is passed, so a null holder ends
     * onScroll early.
     */
    private PicGroupPage findPageState(final AbsListView listView) {
        if (PatchProxy.isSupport(new Object[]{listView}, this, changeRedirect, false, 9850, new Class[]{AbsListView.class}, PicGroupPage.class)) {
            return (PicGroupPage) PatchProxy.accessDispatch(new Object[]{listView}, this, changeRedirect, false, 9850, new Class[]{AbsListView.class}, PicGroupPage.class);
        } else {
            return pageHost.viewHolder;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeRedirect, false, 9851, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeRedirect, false, 9851, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            PicGroupPage pageState = findPageState(view);
            if (pageState == null) {
                return;
            }
            pageHost.updateScrollState();
            pageHost.onPageVisible(pageState);
            // This is one past the last visible row: a first item of 3 with 5 visible gives 8.
            int lastVisiblePosition = firstVisibleItem + visibleItemCount;
            // mFlag is true only when a row beyond the headers is visible and the list itself is
            // scrolled; with 2 headers and a lastVisiblePosition of 2, it is false.
            pageHost.mFlag = lastVisiblePosition > ((ListView) view).getHeaderViewsCount() && pageState.listView.getScrollY() > 0;
            // This listener never clears mAdapterNotified, so it notifies the adapter at most once
            // while that field stays set.
            if (!pageHost.mAdapterNotified && pageHost.mFlag) {
                pageState.commentHelper.notifyDataSetChanged();
                pageHost.mAdapterNotified = true;
            }
            // Reached the end of the list: load more comments if possible
            if (lastVisiblePosition >= totalItemCount) {
                // Loading needs at least one item beyond headers and footers, plus a network: 1
                // header, 1 footer and a total of 2 do not qualify.
                if (totalItemCount > ((ListView) view).getHeaderViewsCount() +
                        ((ListView) view).getFooterViewsCount() && NetworkUtils2.isNetworkAvailable(pageHost.context)) {
                    int nextItemIndex = pageHost.findPendingImage(pageState);
                    // A negative index from findPendingImage means nothing is pending, and a set
                    // presenter flag at index count also blocks the request.
                    if (nextItemIndex >= 0 &&
                            !pageState.presenter.flags[pageState.presenter.count]) {
                        pageHost.loadMoreComments(nextItemIndex);
                    }
                }
            }
        }
    }
}
