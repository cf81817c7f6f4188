package com.ss.android.article.weather;

import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.BrowserComponentFactory;
import com.ss.android.article.base.feature.app.browser.BrowserPage;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.newmedia.activity.browser.BrowserComponent;

/**
 * Supplies browser parts for this app; each call builds a new instance rather than handing out a
 * shared one.
 */
public class WebBrowserFactory implements BrowserComponentFactory {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    WebBrowserFactory(ArticleApplication application){
        this.application = application;
    }

    /**
     * If a Robust patch covers this method, its result is returned and no BrowserPage is built.
     */
    @Override
    public WebViewClient createWebViewClient(){
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17337, new Class[0], WebViewClient.class) ? (WebViewClient)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17337, new Class[0], WebViewClient.class) : new BrowserPage();
    }

    /**
     * If not patched, a new BrowserWebFragment serves as the browser component.
     */
    @Override
    public BrowserComponent createBrowserClient(){
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17338, new Class[0], BrowserComponent.class) ? (BrowserComponent)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17338, new Class[0], BrowserComponent.class) : new BrowserWebFragment();
    }
}
