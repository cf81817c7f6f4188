/*
 * Pull-to-refresh listener for the tab's recycler view. A pull-down tags the load as type 7 with
 * reason pull unless another load type is already pending. It then asks the fragment for the first
 * page and tells a MainTabView activity that the user pulled to refresh while the view is in the
 * REFRESHING state. Pull-up is ignored.
 */
package com.ss.android.lite.huoshan.callbacks;

import android.support.v4.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.main.MainTabView;

/**
 * 下拉刷新回调
 */
public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<com.handmark.pulltorefresh.library.recyclerview.h>{

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;

    PullRefreshListener(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<com.handmark.pulltorefresh.library.recyclerview.h> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 21424, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, 21424, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }

        // A positive pendingLoadType set earlier is kept, so the pull neither overwrites it nor
        // reports a second category refresh. For example, 0 becomes 7 and logs pull, while an
        // existing 3 stays 3.
        if (fragment.pendingLoadType <= 0) {
            fragment.pendingLoadType = 7;
            fragment.reportCategoryRefresh("pull");
            fragment.refreshReason = "pull";
        }

        // Called whether or not the pull reason was recorded above.
        fragment.loadFirstPage();
        // The activity is told only when the view is actually refreshing and the host implements
        // MainTabView.
        if (refreshView != null && refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof MainTabView) {
                ((MainTabView) activity).onUserPullToRefresh();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<com.handmark.pulltorefresh.library.recyclerview.h> refreshView) {

    }
}
