/*
 * Endless scrolling for FollowingsFragment: it uses the same bottom check as
 * BaseSocialScrollListener, but also skips paging when the fragment has no rows. It logs
 * "load_more", sets the loading flag, requests the next page and shows the progress bar.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FollowingsScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final FollowingsFragment fragment;

    FollowingsScrollListener(FollowingsFragment followingsFragment) {
        this.fragment = followingsFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 14712, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 14712, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            // The footer added in loadContent is counted by ListView, so an empty list still
            // reports total 1 with 0 + 1 == 1. The getDataCount check stops that case from
            // requesting a page.
            if (fragment.loading || !fragment.dataManager.hasMore() || fragment.getDataCount() == 0) {
                return;
            }
            fragment.logEvent("load_more");
            // Set before the request; later onScroll calls at the bottom return early until the
            // flag is cleared.
            fragment.loading = true;
            fragment.dataManager.refreshOrLoadMore();
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
