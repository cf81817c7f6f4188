/*
 * Pull-down handler for the followers list. It marks a refresh as pending and asks the data model
 * to refresh unless a load is already running. Pull-up does nothing.
 */
package com.ss.android.article.base.feature.user.social;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FollowersRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FollowersFragment fragment;

    FollowersRefreshListener(FollowersFragment followersFragment) {
        fragment = followersFragment;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, patchRedirect, false, 14647, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, patchRedirect, false, 14647, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // The pending flag is set even while a load is under way. In that case this method starts
        // no new refresh and logs no event.
        fragment.refreshPending = true;
        if (!fragment.dataManager.isLoading()) {
            fragment.logEvent("refresh");
            fragment.dataManager.refresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}
