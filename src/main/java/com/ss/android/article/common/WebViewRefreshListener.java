/*
 * Pull-to-refresh listener for the browser fragment's web view. A pull down starts a page load
 * through the fragment unless one is already in progress, and a pull up does nothing.
 */
package com.ss.android.article.common;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.webview.SSWebView;

public class WebViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<SSWebView> {

    final BaseBrowserFragment owner;

    WebViewRefreshListener(BaseBrowserFragment browser) {
        this.owner = browser;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SSWebView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 16124, new Class[]{PullToRefreshBase.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, 16124, new Class[]{PullToRefreshBase.class}, void.class);
            return;
        }
        // While isPageLoading is true, repeated pulls start no second load.
        if (!owner.isPageLoading) {
            owner.startPageLoad();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SSWebView> refreshView) {

    }
}
