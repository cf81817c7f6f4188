/*
 * Drives reporting and comment loading from the detail comment list's scroll events. A scroll
 * state change starts commentLoader while scrolling and calls reservedHook when idle. Each scroll
 * does the following: fires the fragment's visibility reports; updates adapter impressions; tracks
 * whether the list has moved past its headers; clears commentBarDirty when the first row is near
 * the scroll view's top; and requests the next unread comment tab at the end of the list. Each
 * step is skipped while the fragment's viewHolder is null.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;

import im.quar.autolayout.utils.AutoUtils;

public class DetailScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;

    DetailScrollListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    /**
     * Ignores its argument and returns the fragment's viewHolder; both callbacks treat a null
     * result as nothing to do.
     */
    private DetailViewHolder getDetailAdapter(AbsListView absListView) {
        return PatchProxy.isSupport(new Object[]{absListView}, this, patchRedirect, false, 10576, new Class[]{AbsListView.class}, DetailViewHolder.class) ? (DetailViewHolder) PatchProxy.accessDispatch(new Object[]{absListView}, this, patchRedirect, false, 10576, new Class[]{AbsListView.class}, DetailViewHolder.class) : this.fragment.viewHolder;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (PatchProxy.isSupport(new Object[]{absListView, new Integer(i)}, this, patchRedirect, false, 10577, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{absListView, new Integer(i)}, this, patchRedirect, false, 10577, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
        } else if (getDetailAdapter(absListView) != null) {
            // State 0 is AbsListView.SCROLL_STATE_IDLE. Any other state starts commentLoader, and
            // only the idle state calls reservedHook.
            if (i != 0 && this.fragment.commentLoader != null) {
                this.fragment.commentLoader.start();
            }
            if (i == 0) {
                this.fragment.reservedHook();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 10578, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 10578, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        DetailViewHolder detailAdapter = getDetailAdapter(absListView);
        if (detailAdapter != null) {
            // These reports run on every onScroll callback; nothing here throttles them.
            this.fragment.reportFoldCommentShow();
            this.fragment.reportAdShowIfVisible(detailAdapter);
            this.fragment.checkEnterComment(detailAdapter);
            this.fragment.reportLikeAndRewardsShow(detailAdapter);
            this.fragment.reportConcernWordsShow(detailAdapter);
            this.fragment.reportRelatedArticlesShow(detailAdapter);

            if (detailAdapter.adapter != null) {
                detailAdapter.adapter.updateImpressions(this.fragment.locationOnScreen);
            }
            // visibleEnd is one past the last visible position. For example, firstVisibleItem 3
            // with 5 visible items gives 8, covering positions 3 to 7.
            int visibleEnd = firstVisibleItem + visibleItemCount;
            // The cast throws ClassCastException unless the list is a ListView. headerReady needs
            // a row past the header views on screen and a positive scrollY on the scroll view.
            this.fragment.headerReady = visibleEnd > ((ListView) absListView).getHeaderViewsCount() && detailAdapter.scrollView.getScrollY() > 0;
            // hasScrolled limits the comment view refresh to the first time headerReady turns
            // true.
            if (!this.fragment.hasScrolled && this.fragment.headerReady) {
                detailAdapter.commentView.notifyDataSetChanged();
                this.fragment.hasScrolled = true;
            }
            if (this.fragment.headerReady) {
                this.fragment.reportGroupStats();
            }
            // With commentBarDirty set and position 0 on top, the row's window y is compared with
            // the scroll view's y minus AutoUtils.scaleValue(44). If the row lies below that line,
            // the flag is cleared and the scroll view is told the comments were reached.
            if (this.fragment.commentBarDirty && firstVisibleItem == 0 && absListView.getChildCount() > 0) {
                View childAt = absListView.getChildAt(0);
                int[] rowLocation = new int[2];
                int[] scrollViewLocation = new int[2];
                childAt.getLocationInWindow(rowLocation);
                detailAdapter.scrollView.getLocationInWindow(scrollViewLocation);
                if (rowLocation[1] > scrollViewLocation[1] - AutoUtils.scaleValue(44)) {
                    this.fragment.commentBarDirty = false;
                    this.fragment.viewHolder.scrollView.notifyCommentReached(true);
                }
            }
            // Reached the end of the list: load more comments when the network is available
            if (visibleEnd >= totalItemCount) {
                if (absListView instanceof ListView) {
                    ListView listView = (ListView) absListView;
                    // A list holding only header and footer views has no comment rows, so no load
                    // is attempted.
                    if (totalItemCount <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                        return;
                    }
                }
                if (NetworkUtils2.isNetworkAvailable(this.fragment.context)) {
                    // Loading goes ahead only for a non-negative index and while presenter.flags
                    // at presenter.count is false. flags must be longer than count, or the lookup
                    // throws ArrayIndexOutOfBoundsException.
                    int findUnreadIndex = this.fragment.findUnreadIndex(detailAdapter);
                    if (findUnreadIndex >= 0) {
                        int tabIndex = detailAdapter.presenter.count;
                        if (!detailAdapter.presenter.flags[tabIndex]) {
                            this.fragment.loadCommentTab(findUnreadIndex);
                        }
                    }
                }
            }
        }
    }
}
