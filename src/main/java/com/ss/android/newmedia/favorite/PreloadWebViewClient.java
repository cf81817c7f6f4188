/*
 * Tracks page loads in the preloading WebView and reports them back to the owning UrlPreloader.
 * When a real page starts, it sets owner.loading and posts a PreloadTimeoutRunnable on the owner's
 * handler to run 5000 ms later. When a real page finishes, it blanks the WebView, clears loading,
 * wakes a task waiting on the owner's monitor and records the page path in
 * UrlPreloader.loadedPaths. An error only clears loading, and "about:blank" is left out of both
 * start and finish handling.
 */
package com.ss.android.newmedia.favorite;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreloadWebViewClient extends WebViewClient {

    /**
     * When PatchProxy.isSupport finds a patch registered here, each method passes its arguments to
     * accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final UrlPreloader owner;

    PreloadWebViewClient(UrlPreloader owner) {
        this.owner = owner;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{view,url,favicon}, this, changeQuickRedirect, false, 23865, new Class[]{WebView.class,String.class,Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view,url,favicon}, this, changeQuickRedirect, false, 23865, new Class[]{WebView.class,String.class,Bitmap.class}, Void.TYPE);
            return;
        }
        super.onPageStarted(view, url, favicon);
        if (!url.equals("about:blank")) {
            owner.loading = true;
            owner.handler.postDelayed(new PreloadTimeoutRunnable(this),5000);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view,url}, this, changeQuickRedirect, false, 23866, new Class[]{WebView.class,String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view,url}, this, changeQuickRedirect, false, 23866, new Class[]{WebView.class,String.class}, Void.TYPE);
            return;
        }
        super.onPageFinished(view, url);
        if (!url.equals("about:blank")) {
            // Loading about:blank drops the finished page. The url checks keep that blank load out
            // of this branch; without them, every finish would call loadUrl("about:blank") again.
            view.loadUrl("about:blank");
            owner.loading = false;
            // notify needs the owner's monitor, the same one awaitLoading waits on, and it wakes
            // one waiting task.
            synchronized (owner) {
                owner.notify();
            }
            owner.loadCount++;
            UrlPreloader.loadedPaths.put(Uri.parse(url).getPath(), null);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (PatchProxy.isSupport(new Object[]{view,request,error}, this, changeQuickRedirect, false, 23867, new Class[]{WebView.class,WebResourceRequest.class,WebResourceError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view,request,error}, this, changeQuickRedirect, false, 23867, new Class[]{WebView.class,WebResourceRequest.class,WebResourceError.class}, Void.TYPE);
            return;
        }
        super.onReceivedError(view, request, error);
        // This clears loading without a notify, so a task already waiting sleeps on until a later
        // notify or its 5000 ms limit.
        owner.loading = false;
    }

}
