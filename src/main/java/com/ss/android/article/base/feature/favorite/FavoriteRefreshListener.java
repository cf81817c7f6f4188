/*
 * Connects the pull-to-refresh gesture to the favorites list: a pull down asks FavoriteFragment
 * for a full reload, while a pull up does nothing.
 */
package com.ss.android.article.base.feature.favorite;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 收藏列表下拉刷新的listener
 */
public class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public static ChangeQuickRedirect changeRedirect;
    final FavoriteFragment fragment;

    FavoriteRefreshListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeRedirect, false, 11752, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeRedirect, false, 11752, new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else if (!fragment.isPaused) {
            fragment.needsReload = true;
            fragment.loadData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
