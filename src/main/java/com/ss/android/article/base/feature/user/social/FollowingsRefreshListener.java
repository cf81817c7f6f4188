/*
 * Pull-down handler for the followings list: it sets the fragment's refreshPending and, when
 * dataManager is idle, logs "refresh" and starts a reload. Pull-up does nothing; paging comes from
 * FollowingsScrollListener.
 */
package com.ss.android.article.base.feature.user.social;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FollowingsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public static ChangeQuickRedirect patchRedirect;

    final FollowingsFragment fragment;

    FollowingsRefreshListener(FollowingsFragment followingsFragment) {
        this.fragment = followingsFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, 14710, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, patchRedirect, false, 14710, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // Set before the loading check, so it is raised even when no new request starts because a
        // load is already running.
        fragment.refreshPending = true;
        if (!fragment.dataManager.isLoading()) {
            fragment.logEvent("refresh");
            fragment.dataManager.refresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
