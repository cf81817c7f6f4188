/*
 * Turns the pull-down gesture on the message list into a logged pull_refresh event followed by the
 * fragment's requestRefresh; pull-up is accepted but does nothing.
 */
package com.ss.android.article.base.feature.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateMessageFragment owner;

    PullRefreshListener(UpdateMessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When a Robust patch is installed for this method, PatchProxy handles the call and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 13263, new Class[]{PullToRefreshBase.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, 13263, new Class[]{PullToRefreshBase.class}, void.class);
            return;
        }
        // The event is logged before the load is requested, so a pull is recorded even when
        // requestRefresh then stops for no network, no login or a load already running.
        owner.logEvent("pull_refresh");
        owner.requestRefresh();
    }

    /**
     * Left empty, so pulling up never loads; more rows arrive by other paths, such as the footer's
     * loadMore.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
