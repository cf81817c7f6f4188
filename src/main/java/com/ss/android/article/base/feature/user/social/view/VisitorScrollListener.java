/*
 * Loads the next page of visitors when the list is scrolled to its last row. It sets the
 * fragment's loading flag, logs "load_more", asks the loader for more and shows the progress bar.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VisitorScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VisitorFragment visitorFragment;

    VisitorScrollListener(VisitorFragment visitorFragment) {
        this.visitorFragment = visitorFragment;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 14811, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 14811, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.visitorFragment.userLoader != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !this.visitorFragment.loading && this.visitorFragment.userLoader.hasMore()) {
            // The flag is set before the request, so the burst of onScroll calls that follows does
            // not start a second load.
            this.visitorFragment.loading = true;
            this.visitorFragment.logEvent("load_more");
            this.visitorFragment.userLoader.refreshOrLoadMore();
            this.visitorFragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
