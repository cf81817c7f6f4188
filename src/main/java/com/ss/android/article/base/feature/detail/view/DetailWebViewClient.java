/*
 * Relays WebView page events from a BrowserPage to a DetailWebCallback host held weakly; once the
 * host is collected, events reach only the base class. Start, error and finish events run the base
 * class first and then notify the host. URL overriding is left entirely to the host. History
 * updates also use two WebView tags: one marks a page whose arrival clears back/forward history,
 * the other records that a first history update has happened. The current page URL is stored for
 * subclasses that decide which requests to serve from memory.
 */
package com.ss.android.article.base.feature.detail.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.app.browser.BrowserPage;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.util.UrlOpener;

import java.lang.ref.WeakReference;

public class DetailWebViewClient extends BrowserPage {
    /**
     * Static redirect checked at the top of each overridden method; on a match accessDispatch
     * replaces the local body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only through setCurrentUrl and read by subclasses when deciding which request to serve;
     * volatile so a write is visible to whichever thread reads it.
     */
    protected volatile String currentUrl;
    /**
     * Weak and final; every callback dereferences it afresh and skips the host once it has been
     * collected.
     */
    protected final WeakReference<DetailWebCallback> hostRef;

    public DetailWebViewClient(DetailWebCallback webHost) {
        this.hostRef = new WeakReference(webHost);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, 9176, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, 9176, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.isDebug()) {
            // Only non-HTTP resource URLs are logged, and only in debug builds.
            if (!AppUtils.isHttpUrl(url)) {
                Logger.debug("MyWebViewClient", "onLoadResource " + url);
            }
        }
        DetailWebCallback webHost = this.hostRef.get();
        ArticleJsBridge bridge = webHost != null ? webHost.getWebErrorHandler() : null;
        if (bridge != null) {
            // Exceptions thrown by the bridge are swallowed so a failing handler cannot break
            // resource loading.
            try {
                bridge.onLoadResource(url);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, patchRedirect, false, 9177, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, patchRedirect, false, 9177, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        // The base class handles the event before the host hears of it.
        super.onPageStarted(view, url, favicon);
        DetailWebCallback webHost = this.hostRef.get();
        if (webHost != null) {
            webHost.onPageStarted(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, 9178, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            handled = ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, 9178, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            DetailWebCallback webHost = this.hostRef.get();
            // With no live host this returns false, so the WebView loads the URL itself.
            handled = webHost != null ? webHost.shouldOverrideUrl(view, url) : false;
        }
        return handled;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, 9179, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, 9179, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Base handling runs first, then the host is told of the error.
        super.onReceivedError(view, errorCode, description, failingUrl);
        DetailWebCallback webHost = this.hostRef.get();
        if (webHost != null) {
            webHost.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, 9180, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, 9180, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        super.onPageFinished(view, url);
        DetailWebCallback webHost = this.hostRef.get();
        if (webHost != null) {
            // The host receives onLoadResource for the finished URL before onPageFinished, in that
            // order.
            webHost.onLoadResource(view, url);
            webHost.onPageFinished(view, url);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (PatchProxy.isSupport(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9181, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9181, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
        if (Logger.isDebug()) {
            Logger.info("MyWebViewClient", "doUpdateVisitedHistory " + url + " " + isReload);
        }
        UrlOpener.trackEvent(view, "MyWebViewClient", "updateHistory");
        String originalUrl = view.getOriginalUrl();
        // The page tagged for a history reset clears back/forward history once it is reached.
        if (originalUrl != null && originalUrl.equals(view.getTag(R.id.webview_clear_history_key))) {
            // clearHistory is called only when there is history to drop, but the tag is removed
            // either way, so the reset happens once per tagging.
            if (view.canGoBack() || view.canGoForward()) {
                view.clearHistory();
            }
            view.setTag(R.id.webview_clear_history_key, null);
            UrlOpener.trackEvent(view, "MyWebViewClient", "updateHistory-clear");
        }
        DetailWebCallback webHost = this.hostRef.get();
        if (webHost != null) {
            // The last argument is true only on the first history update for this WebView: the tag
            // is still unset, so getTag returns null, which is not Boolean.TRUE; the next line
            // then stores Boolean.TRUE, so later calls pass false. The identity test works because
            // the tag is always set to that same constant.
            webHost.onPageFinishedWithFlags(view, url, isReload, view.getTag(R.id.webview_history_key) != Boolean.TRUE);
        }
        view.setTag(R.id.webview_history_key, Boolean.TRUE);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(oldScale), new Float(newScale)}, this, patchRedirect, false, 9182, new Class[]{WebView.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(oldScale), new Float(newScale)}, this, patchRedirect, false, 9182, new Class[]{WebView.class, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        super.onScaleChanged(view, oldScale, newScale);
    }

    /**
     * The stored value is compared with request URLs by DetailWebViewClientV11; null makes that
     * comparison fail for every URL.
     */
    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }
}
