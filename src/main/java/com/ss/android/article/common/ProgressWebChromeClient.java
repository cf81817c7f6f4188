/*
 * Web chrome client that ends the pull-to-refresh state of a PullToRefreshSSWebView once the page
 * reports full load progress.
 */
package com.ss.android.article.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressWebChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PullToRefreshSSWebView refreshView;

    ProgressWebChromeClient(PullToRefreshSSWebView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 16194, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 16194, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (newProgress == 100) {
            this.refreshView.onRefreshComplete();
        }
    }
}
