/*
 * Relays WebView chrome events from a page to a DetailWebCallback host that is held only weakly.
 * Progress, custom-view and console events go to the host itself. Raw console text and geolocation
 * prompts go to the ArticleJsBridge that the host returns from getWebErrorHandler. JavaScript
 * prompts pass through an optional PromptFilter that can swallow them. When the host has been
 * collected, most events are simply dropped. The console callback that returns a value then falls
 * back to the base class.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.newmedia.webview.BaseWebChromeClient;

import java.lang.ref.WeakReference;
import android.content.Intent;

public class DetailChromeClient extends BaseWebChromeClient {
    /**
     * Static redirect checked at the top of each overridden method; when PatchProxy.isSupport
     * reports a match, accessDispatch runs instead and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held weakly so this client does not keep the page's host alive; each callback re-reads it
     * and does nothing for the host once it is gone.
     */
    private WeakReference<DetailWebCallback> hostRef;
    /**
     * Null means no filtering, and onJsPrompt then always defers to the base class.
     */
    private PromptFilter promptFilter;

    public static interface PromptFilter {
        boolean accept(String message);
    }

    /**
     * The fragment becomes the host only if it implements DetailWebCallback; otherwise the
     * reference holds null and every host-forwarding callback is skipped.
     */
    public DetailChromeClient(Fragment fragment) {
        this(fragment, (fragment instanceof DetailWebCallback) ? (DetailWebCallback) fragment : null);
    }

    public DetailChromeClient(Activity activity, DetailWebCallback detailWebCallback) {
        super(activity);
        this.hostRef = new WeakReference(detailWebCallback);
    }

    public DetailChromeClient(Fragment fragment, DetailWebCallback detailWebCallback) {
        super(fragment);
        this.hostRef = new WeakReference(detailWebCallback);
    }

    public void onSelectionStart(WebView view) {
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(progress)}, this, patchRedirect, false, 9168, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(progress)}, this, patchRedirect, false, 9168, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Progress is passed on unchanged; with no host it is dropped.
        DetailWebCallback webHost = this.hostRef.get();
        if (webHost != null) {
            webHost.onProgressChanged(view, progress);
        }
    }

    @Override
    public void onConsoleMessage(String message, int line, String sourceID) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(line), sourceID}, this, patchRedirect, false, 9169, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(line), sourceID}, this, patchRedirect, false, 9169, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (Logger.isDebug()) {
            Logger.debug("DetailActivity", message + " -- line " + line);
        }
        // Exceptions from the host or bridge are swallowed so a failing handler cannot disturb
        // console logging.
        try {
            DetailWebCallback webHost = this.hostRef.get();
            ArticleJsBridge bridge = webHost != null ? webHost.getWebErrorHandler() : null;
            if (bridge != null) {
                bridge.onConsoleMessage(message);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (PatchProxy.isSupport(new Object[]{consoleMessage}, this, patchRedirect, false, 9170, new Class[]{ConsoleMessage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, patchRedirect, false, 9170, new Class[]{ConsoleMessage.class}, Boolean.TYPE)).booleanValue();
        }
        // The host gets the first chance; only a true result short-circuits, while false or a
        // missing host falls through to the base class's result.
        DetailWebCallback webHost = this.hostRef.get();
        if (webHost != null) {
            boolean handled = webHost.onConsoleMessage(consoleMessage);
            if (handled) {
                return handled;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.isSupport(new Object[]{view, callback}, this, patchRedirect, false, 9171, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, callback}, this, patchRedirect, false, 9171, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE);
            return;
        }
        // Nothing here answers the callback when the host is gone, so the custom view request goes
        // unhandled.
        DetailWebCallback webHost = this.hostRef.get();
        if (webHost != null) {
            webHost.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9172, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9172, new Class[0], Void.TYPE);
            return;
        }
        // Forwarded only to a live host, mirroring onShowCustomView.
        DetailWebCallback webHost = this.hostRef.get();
        if (webHost != null) {
            webHost.onHideCustomView();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{origin, callback}, this, patchRedirect, false, 9173, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{origin, callback}, this, patchRedirect, false, 9173, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE);
            return;
        }
        // Geolocation prompts go to the host's ArticleJsBridge, not to the host itself; with no
        // host or no bridge the callback is never invoked from here.
        DetailWebCallback webHost = this.hostRef.get();
        ArticleJsBridge bridge = webHost != null ? webHost.getWebErrorHandler() : null;
        if (bridge != null) {
            bridge.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9174, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9174, new Class[0], Void.TYPE);
            return;
        }
        DetailWebCallback webHost = this.hostRef.get();
        ArticleJsBridge bridge = webHost != null ? webHost.getWebErrorHandler() : null;
        if (bridge != null) {
            bridge.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * Replaces any earlier filter for later prompts; passing null turns filtering off.
     */
    public void setPromptFilter(PromptFilter promptFilter) {
        this.promptFilter = promptFilter;
    }

    // Prompts accepted by the filter are confirmed with an empty result instead of being shown.
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean ret;
        if (PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result}, this, patchRedirect, false, 9175, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE)) {
            ret = ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result}, this, patchRedirect, false, 9175, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE)).booleanValue();
        } else if (this.promptFilter == null) {
            ret = super.onJsPrompt(view, url, message, defaultValue, result);
        } else if (!this.promptFilter.accept(message)) {
            ret = super.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            result.confirm("");
            ret = true;
        }
        return ret;
    }

    /**
     * A result handed on by the page's fragment. This client opens no screen for a result (no
     * file chooser), so none is its own.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
