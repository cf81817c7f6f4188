/*
 * Factory that gives the web layer a BrowserPage as its WebViewClient and a BrowserWebFragment as
 * its WebViewHost. Each call builds a fresh object, so separate web views never share a client or
 * host, and neither method reads the stored owner.
 */
package com.ss.android.article.base.app;

import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.WebComponentFactory;
import com.ss.android.newmedia.activity.browser.WebViewHost;
import com.ss.android.article.base.feature.app.browser.BrowserPage;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;

public class BrowserClientFactory implements WebComponentFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reference to its owner.
     */
    final BaseApplication owner;

    /* package */ BrowserClientFactory(BaseApplication owner) {
        this.owner = owner;
    }

    @Override
    public WebViewClient createWebViewClient() {
        // Returns the patch's result when PatchProxy has one for this method, otherwise a new
        // BrowserPage.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7791, new Class[0], WebViewClient.class) ? (WebViewClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7791, new Class[0], WebViewClient.class) : new BrowserPage();
    }

    @Override
    public WebViewHost createWebViewHost() {
        // Same pattern: a patch's result if one is registered, else a new BrowserWebFragment on
        // each call.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7792, new Class[0], WebViewHost.class) ? (WebViewHost) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7792, new Class[0], WebViewHost.class) : new BrowserWebFragment();
    }
}
