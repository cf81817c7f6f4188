/*
 * Handles pull-to-refresh on the visitor list: a pull-down logs "refresh" and reloads the first
 * page, unless a load is already running or the loader is missing.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VisitorRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VisitorFragment visitorFragment;

    VisitorRefreshListener(VisitorFragment visitorFragment) {
        this.visitorFragment = visitorFragment;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 14810, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, 14810, new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else if (this.visitorFragment.userLoader != null && !this.visitorFragment.userLoader.isLoading()) {
            // refreshPending is set on the fragment before the request starts, so it is already
            // true when the loader answers.
            this.visitorFragment.refreshPending = true;
            this.visitorFragment.logEvent("refresh");
            this.visitorFragment.userLoader.refresh();
        }
    }

    /**
     * Left empty because further pages are loaded by VisitorScrollListener, not by pulling up.
     */
    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}
