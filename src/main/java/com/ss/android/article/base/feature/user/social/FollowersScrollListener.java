/*
 * Loads the next followers page when the list is scrolled to its last item. The fragment's loading
 * flag blocks repeat requests while scroll events keep arriving.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FollowersScrollListener implements AbsListView.OnScrollListener {
    final FollowersFragment fragment;

    FollowersScrollListener(FollowersFragment followersFragment) {
        fragment = followersFragment;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 14648, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 14648, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loading && fragment.dataManager.hasMore()) {
            // Reached the end of the list: load the next page
            fragment.logEvent("load_more");
            // The flag is set before the request so that the scroll events that follow do not
            // start another load.
            fragment.loading = true;
            fragment.dataManager.refreshOrLoadMore();
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
