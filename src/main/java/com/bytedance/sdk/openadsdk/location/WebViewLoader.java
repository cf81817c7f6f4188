/*
 * Picks one loader by API level when the class loads and routes every loadUrl call to it. On
 * KITKAT (19) and later the subclass can run "javascript:" URLs through evaluateJavascript, while
 * before that the base loader only calls WebView.loadUrl. Both loaders ignore a null WebView and
 * swallow any exception from the WebView, so the caller never learns that a load failed. Each
 * method first defers to a Robust PatchProxy patch when one is registered.
 */
package com.bytedance.sdk.openadsdk.location;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the loader picked in the static initializer below; every call to the static loadUrl
     * goes through it.
     */
    static BasicWebViewLoader loader;

    static {
        // Decided once, when the class is initialised, from the running device's API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            loader = new ModernWebViewLoader();
        } else {
            loader = new BasicWebViewLoader();
        }
    }

    public static void loadUrl(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, null, changeQuickRedirect, true, 5823, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, null, changeQuickRedirect, true, 5823, new Class[]{WebView.class, String.class}, Void.TYPE);
        } else {
            loader.loadUrl(webView, url);
        }
    }

    @TargetApi(19)
    private static class ModernWebViewLoader extends BasicWebViewLoader {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ModernWebViewLoader() {
            super();
        }

        // "javascript:" URLs are evaluated directly; anything else, or a failed evaluation, falls back to loadUrl
        @Override // com.bytedance.sdk.openadsdk.location.WebViewLoader.BasicWebViewLoader
        public void loadUrl(WebView webView, String url) {
            boolean loaded;
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 5825, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 5825, new Class[]{WebView.class, String.class}, Void.TYPE);
            } else if (webView != null) {
                loaded = false;
                // A null url skips evaluation and goes straight to loadUrl.
                if (url != null && url.startsWith("javascript:")) {
                    try {
                        // The null callback discards whatever value the script returns.
                        webView.evaluateJavascript(url, null);
                        loaded = true;
                    } catch (Throwable e) {
                        // Whatever the exception, loaded stays false, so the same url is tried
                        // again through loadUrl.
                        if (e instanceof IllegalStateException) {
                        }
                    }
                }
                if (!loaded) {
                    try {
                        webView.loadUrl(url);
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    private static class BasicWebViewLoader {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BasicWebViewLoader() {
        }

        public void loadUrl(WebView webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 5824, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 5824, new Class[]{WebView.class, String.class}, Void.TYPE);
            } else if (webView != null) {
                try {
                    // Any Throwable from the WebView is swallowed here, leaving the caller with no
                    // sign that loading failed.
                    webView.loadUrl(url);
                } catch (Throwable th) {
                }
            }
        }
    }
}
