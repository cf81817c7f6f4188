/*
 * Scroll listener for the digg list. On every scroll it posts an ItemStatus over MessageBus
 * telling whether the list is at its very top. When the last item comes into view, it asks the
 * fragment to load the next page.
 */
package com.ss.android.comment.view;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.state.ItemStatus;
import com.ss.android.messagebus.MessageBus;

public class CommentListScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final DiggListFragment owner;

    CommentListScrollListener(DiggListFragment owner) {
        this.owner = owner;
    }

    /**
     * Scroll state changes are not used; all the work happens in onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (PatchProxy.isSupport(new Object[] {view,firstVisibleItem,visibleItemCount,totalItemCount}, this, changeQuickRedirect, false, 17798, new Class[] {AbsListView.class,int.class,int.class,int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {view,firstVisibleItem,visibleItemCount,totalItemCount}, this, changeQuickRedirect, false, 17798, new Class[] {AbsListView.class,int.class,int.class,int.class}, void.class);
        } else {
            View child0 = owner.listView.getChildAt(0);
            // The list counts as at the top when it has no children, or when item 0 is first and
            // its top edge sits exactly at 0. A list scrolled even one pixel down reports false.
            MessageBus.post(new ItemStatus(1, child0 == null || (child0.getTop() == 0 && firstVisibleItem == 0)));

            // the last item is visible: load the next page
            if (totalItemCount > 1 && totalItemCount == (firstVisibleItem + visibleItemCount)) {
                // Example: totalItemCount 20, firstVisibleItem 12, visibleItemCount 8 gives 12 + 8
                // = 20, so loadMore runs. A list with 0 or 1 items never triggers it.
                owner.loadMore();
            }
        }
    }
}
