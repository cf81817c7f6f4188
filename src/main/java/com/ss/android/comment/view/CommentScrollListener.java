/*
 * Scroll listener for the host fragment's list that does two things on each onScroll call. First,
 * it posts an ItemStatus on the MessageBus saying whether the list sits at its very top. Second,
 * it asks the presenter to load more replies once the last rows are visible. That load runs only
 * when the host's replyFlag is set, loadingFlag is clear, the network is available and the list
 * holds more than its header and footer views.
 */
package com.ss.android.comment.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.detail.CommentDetailPresenter;
import com.ss.android.comment.state.ItemStatus;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.MessageBus;

public class CommentScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentDetailFragment host;

    CommentScrollListener(CommentDetailFragment host) {
        this.host = host;
    }

    /**
     * Scroll state changes are ignored; all work happens in onScroll.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 17769, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 17769, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        View topView = host.listView.getChildAt(0);
        // An empty list counts as at the top; otherwise item 0 must be first with its top edge at
        // 0, so a partly scrolled first row gives false.
        boolean isTopView = topView == null || (topView.getTop() == 0 && firstVisibleItem == 0);
        MessageBus.post(new ItemStatus(0, isTopView));
        // Example: first 5 + visible 10 >= total 15 means the end is reached, and
        // loadReplies(false) then runs only if the other conditions also hold.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && !isNoMoreReplies(view, totalItemCount)
                && NetworkUtils2.isNetworkAvailable(view.getContext()) && host.replyFlag && !host.loadingFlag) {
            ((CommentDetailPresenter) host.getPresenter()).loadReplies(false);
        }
    }

    // A list holding only header and footer views has no replies to page through.
    private boolean isNoMoreReplies(AbsListView view, int totalItemCount) {
        return view instanceof ListView
                && totalItemCount <= ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount();
    }
}
