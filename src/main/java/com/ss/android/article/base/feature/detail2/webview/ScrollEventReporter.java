/*
 * Reports the web view's scroll position and size to page script as a "webviewScrollEvent"
 * carrying a rect string. Calls are throttled to one send per 100 ms. A send happens only when the
 * position changed or the caller reports a page change. Nothing is sent until both the web view
 * and the bridge are present.
 */
package com.ss.android.article.base.feature.detail2.webview;

import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;

import org.json.JSONObject;

public class ScrollEventReporter {
    private static final String logTag = ScrollEventReporter.class.getSimpleName();

    /**
     * Minimum gap between sends. A call arriving sooner is dropped, not delayed.
     */
    private final int minInterval = 100; //unit:milliseconds
    /**
     * The rect is x fixed at 0, then y, width and height.
     */
    private final String scrollRectFormat = "(0,%d,%d,%d)";
    private long lastScrollTime;
    private int lastScrollY;

    private WebView webView;
    private ArticleJsBridge bridge;

    public ScrollEventReporter(WebView webView) {
        this.webView = webView;
    }

    public void setBridge(ArticleJsBridge bridge) {
        this.bridge = bridge;
    }

    public void reportScroll(int scrollY, boolean pageChanged) {
        // The throttle is measured from the last successful send, so a failed send does not delay
        // the next call.
        if (webView != null && bridge != null && (System.currentTimeMillis() - lastScrollTime) >
                minInterval) {
            int width = webView.getWidth();
            int height = webView.getHeight();
            // The sign is flipped before comparing and sending. For example, scrollY 300 on a 1080
            // by 1920 view gives "(0,-300,1080,1920)".
            int newScrollY = -scrollY;
            // A page change forces a send even when the offset matches the last one.
            if (newScrollY != lastScrollY || pageChanged) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("rect", String.format(scrollRectFormat, newScrollY, width,
                            height));
                    bridge.sendEvent("webviewScrollEvent", jsonObject);
                    // Time and offset are recorded only after the event is sent, so a thrown error
                    // leaves the next call free to retry.
                    lastScrollTime = System.currentTimeMillis();
                    lastScrollY = newScrollY;
                } catch (Throwable t) {

                }
                // The debug log is written whenever a send was attempted, even if the attempt
                // failed.
                if (Logger.debug()) {
                    Logger.d(logTag, String.format(scrollRectFormat, newScrollY, width, height));
                }
            }
        }
    }

}
