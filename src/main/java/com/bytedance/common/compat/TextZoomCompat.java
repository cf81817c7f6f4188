/*
 * Sets a WebView's text size from a small level code. On API 14 and above it applies a text-zoom
 * percentage; below that it picks a WebSettings.TextSize constant. The choice is made once when
 * the class loads, and the static setTextZoom forwards to it. Both versions read the codes the
 * same way, so 0, 2, negatives and any other unlisted value all mean normal size. Each method
 * first gives a PatchProxy replacement the chance to run instead.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextZoomCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    static BaseTextZoomImpl impl;

    public TextZoomCompat() {
    }

    public static void setTextZoom(WebView webView, int level) {
        if(PatchProxy.isSupport(new Object[]{webView, Integer.valueOf(level)}, null, changeQuickRedirect, true, 1981, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, Integer.valueOf(level)}, null, changeQuickRedirect, true, 1981, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else {
            impl.setTextZoom(webView, level);
        }

    }

    static {
        // ICE_CREAM_SANDWICH is API 14, the level where WebSettings.setTextZoom became available.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new TextZoomCompat.Api14TextZoomImpl();
        } else {
            impl = new TextZoomCompat.BaseTextZoomImpl();
        }

    }

    @TargetApi(14)
    private static class Api14TextZoomImpl extends TextZoomCompat.BaseTextZoomImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Api14TextZoomImpl() {
            super();
        }

        @Override
        public void setTextZoom(WebView webView, int level) {
            if(PatchProxy.isSupport(new Object[]{webView, Integer.valueOf(level)}, this, changeQuickRedirect, false, 1985, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, Integer.valueOf(level)}, this, changeQuickRedirect, false, 1985, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            } else {
                // Level 1 is smaller, 3 larger, 4 largest; anything else is normal.
                byte zoom = 100;
                if(level == 4) {
                    // 150 does not fit a signed byte, so the cast stores -106; 100, 125 and 75 fit
                    // and are stored unchanged.
                    zoom = (byte) 150;
                } else if(level == 3) {
                    zoom = 125;
                } else if(level == 1) {
                    zoom = 75;
                }

                // Masking with 0xff undoes the sign: -106 & 0xff is 150, so the percentages passed
                // are exactly 75, 100, 125 or 150.
                webView.getSettings().setTextZoom(zoom & 0xff);
            }

        }
    }

    private static class BaseTextZoomImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BaseTextZoomImpl() {
        }

        /**
         * Below API 14 the same level codes map onto the fixed TextSize steps instead of
         * percentages.
         */
        public void setTextZoom(WebView webView, int level) {
            if(PatchProxy.isSupport(new Object[]{webView, Integer.valueOf(level)}, this, changeQuickRedirect, false, 1984, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, Integer.valueOf(level)}, this, changeQuickRedirect, false, 1984, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            } else {
                WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;
                if(level == 3) {
                    textSize = WebSettings.TextSize.LARGER;
                } else if(level == 1) {
                    textSize = WebSettings.TextSize.SMALLER;
                } else if(level == 4) {
                    textSize = WebSettings.TextSize.LARGEST;
                }

                // A null webView throws NullPointerException in both versions, since neither
                // catches anything.
                webView.getSettings().setTextSize(textSize);
            }

        }
    }
}
