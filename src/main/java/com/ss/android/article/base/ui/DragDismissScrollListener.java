/*
 * Re-arms drag handling on the owning DragDismissListView. When scrolling comes to rest with the
 * list at its top and the list isn't already dragging, the list's dragging flag is set.
 */
package com.ss.android.article.base.ui;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragDismissScrollListener implements AbsListView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DragDismissListView list;

    DragDismissScrollListener(DragDismissListView list) {
        this.list = list;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 15349, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 15349, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the idle state counts. Touch-scrolling, flinging, or resting away from the top
        // leave the flag untouched, and this listener never clears it.
        if (!list.dragging && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                list.isAtTop()) {
            list.dragging = true;
        }
    }

    /**
     * Position updates are ignored, so the check happens only on scroll state changes.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
