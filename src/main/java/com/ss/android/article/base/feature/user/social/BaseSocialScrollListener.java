/*
 * Endless-scroll trigger for BaseSocialListFragment: when the last list row comes into view, it
 * sets the fragment's loading flag, asks dataManager for the next page and shows the progress bar.
 * The loading flag and the hasMore check stop repeat requests while the list sits at the bottom.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseSocialScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSocialListFragment fragment;

    BaseSocialScrollListener(BaseSocialListFragment baseSocialListFragment) {
        this.fragment = baseSocialListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 14745, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 14745, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Bottom check: with 20 rows, first visible 15 and 5 visible, 15 + 5 == 20 fires; a list
        // with no rows (total 0) never fires.
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            if (fragment.loading || !fragment.dataManager.hasMore()) {
                return;
            }
            // The flag is set before the request because onScroll keeps firing at the bottom;
            // later calls return early until the flag is cleared elsewhere.
            fragment.loading = true;
            fragment.dataManager.refreshOrLoadMore();
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
