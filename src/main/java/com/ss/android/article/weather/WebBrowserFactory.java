/*
 * WebComponentFactory that supplies the browser pieces: BrowserPage as the WebViewClient and
 * BrowserWebFragment as the WebViewHost. Each unpatched call builds a new object, so separate
 * callers never share an instance. Either method can instead be served by PatchProxy when
 * patchRedirect holds a patch for it.
 */
package com.ss.android.article.weather;

import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.WebComponentFactory;
import com.ss.android.article.base.feature.app.browser.BrowserPage;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.newmedia.activity.browser.WebViewHost;

public class WebBrowserFactory implements WebComponentFactory {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    WebBrowserFactory(ArticleApplication application){
        this.application = application;
    }

    @Override
    public WebViewClient createWebViewClient(){
        // Unless patched, a fresh BrowserPage is returned on every call.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17337, new Class[0], WebViewClient.class) ? (WebViewClient)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17337, new Class[0], WebViewClient.class) : new BrowserPage();
    }

    @Override
    public WebViewHost createWebViewHost(){
        // Unless patched, a fresh BrowserWebFragment is returned on every call.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17338, new Class[0], WebViewHost.class) ? (WebViewHost)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17338, new Class[0], WebViewHost.class) : new BrowserWebFragment();
    }
}
