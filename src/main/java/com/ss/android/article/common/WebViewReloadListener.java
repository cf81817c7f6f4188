/*
 * Pull-to-refresh listener that reloads the current page of the pulled SSWebView.
 */
package com.ss.android.article.common;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.webview.SSWebView;

public final class WebViewReloadListener implements PullToRefreshBase.OnRefreshListener<SSWebView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    WebViewReloadListener() {
    }

    @Override
    public void onRefresh(PullToRefreshBase<SSWebView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 16193, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, 16193, new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else {
            // Only starts the reload; this listener does not end the refresh itself, and in this
            // package ProgressWebChromeClient calls onRefreshComplete when a page reaches 100.
            refreshView.getRefreshableView().reload();
        }
    }
}
