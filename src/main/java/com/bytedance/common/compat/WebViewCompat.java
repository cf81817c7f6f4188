/*
 * Wraps WebView and ActivityManager calls that need API 11: showing or hiding on-screen zoom
 * controls, pausing and resuming a WebView, and reading the large-heap memory class. Unlike the
 * other helpers, it checks Build.VERSION.SDK_INT on every call and sends API 11 and above to the
 * static methods of Api11WebViewImpl. Below API 11, zoom controls are left untouched and the
 * memory class is -1. Pause and resume then go through reflection: initReflectionMethods looks up
 * WebView's onPause and onResume once and caches them in static fields that both calls share.
 * Every method first lets a PatchProxy replacement run instead if one is installed.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class WebViewCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by pauseWebView and resumeWebView below API 11, so whichever is called first triggers
     * the single lookup for both.
     */
    static boolean reflectionInitialized = false;
    /**
     * Stays null if the lookup fails; pause and resume then skip the call rather than throw.
     */
    static Method onPauseMethod = null;
    static Method onResumeMethod = null;

    public WebViewCompat() {
    }

    public static void setZoomControls(WebSettings settings, boolean enabled) {
        if(PatchProxy.isSupport(new Object[]{settings, Byte.valueOf((byte)(enabled?1:0))}, null, changeQuickRedirect, true, 1971, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settings, Byte.valueOf((byte)(enabled?1:0))}, null, changeQuickRedirect, true, 1971, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Below API 11 the call does nothing, because WebSettings.setDisplayZoomControls only
            // exists from API 11.
            WebViewCompat.Api11WebViewImpl.setZoomControls(settings, enabled);
        }
    }

    public static void pauseWebView(WebView webView) {
        if(PatchProxy.isSupport(new Object[]{webView}, null, changeQuickRedirect, true, 1972, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, null, changeQuickRedirect, true, 1972, new Class[]{WebView.class}, Void.TYPE);
        } else if(webView != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                WebViewCompat.Api11WebViewImpl.pauseWebView(webView);
            } else {
                initReflectionMethods();
                if(onPauseMethod != null) {
                    try {
                        // Any exception from invoke, including one thrown inside onPause and
                        // wrapped by reflection, is swallowed.
                        onPauseMethod.invoke(webView, new Object[0]);
                    } catch (Exception e) {
                        ;
                    }
                }
            }

        }
    }

    public static void resumeWebView(WebView webView) {
        if(PatchProxy.isSupport(new Object[]{webView}, null, changeQuickRedirect, true, 1973, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, null, changeQuickRedirect, true, 1973, new Class[]{WebView.class}, Void.TYPE);
        } else if(webView != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                WebViewCompat.Api11WebViewImpl.resumeWebView(webView);
            } else {
                initReflectionMethods();
                if(onResumeMethod != null) {
                    try {
                        onResumeMethod.invoke(webView, new Object[0]);
                    } catch (Exception e) {
                        ;
                    }
                }
            }

        }
    }

    // Looks up the hidden onPause/onResume methods once, for platforms before API 11.
    private static void initReflectionMethods() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1974, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1974, new Class[0], Void.TYPE);
        } else {
            if(!reflectionInitialized) {
                // The flag is set before the lookup, so a lookup that fails is never retried on
                // later calls.
                reflectionInitialized = true;

                try {
                    // If onPause is not found, the exception also skips the onResume lookup, so
                    // both fields stay null.
                    onPauseMethod = WebView.class.getMethod("onPause", new Class[0]);
                    onResumeMethod = WebView.class.getMethod("onResume", new Class[0]);
                } catch (Exception e) {
                    ;
                }
            }

        }
    }

    public static int getMemoryClass(ActivityManager activityManager) {
        Integer memoryClass;
        if(PatchProxy.isSupport(new Object[]{activityManager}, null, changeQuickRedirect, true, 1975, new Class[]{ActivityManager.class}, Integer.TYPE)) {
            memoryClass = ((Integer)PatchProxy.accessDispatch(new Object[]{activityManager}, null, changeQuickRedirect, true, 1975, new Class[]{ActivityManager.class}, Integer.TYPE)).intValue();
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // -1 remains the result if getLargeMemoryClass throws.
            memoryClass = Integer.valueOf(-1);

            try {
                // getLargeMemoryClass gives the per-app heap limit, in megabytes, that applies
                // when the app requests a large heap.
                memoryClass = Integer.valueOf(WebViewCompat.Api11WebViewImpl.getLargeMemoryClass(activityManager));
            } catch (Throwable e) {
                ;
            }

            return memoryClass.intValue();
        } else {
            // Below API 11 the result is always -1.
            memoryClass = Integer.valueOf(-1);
        }

        return memoryClass.intValue();
    }

    /**
     * Reached only after callers have checked SDK_INT against HONEYCOMB; it does no version check
     * of its own and catches nothing, so exceptions from the platform propagate unless a caller
     * catches them.
     */
    @TargetApi(11)
    static class Api11WebViewImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        Api11WebViewImpl() {
        }

        public static int getLargeMemoryClass(ActivityManager activityManager) {
            return PatchProxy.isSupport(new Object[]{activityManager}, null, changeQuickRedirect, true, 1977, new Class[]{ActivityManager.class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{activityManager}, null, changeQuickRedirect, true, 1977, new Class[]{ActivityManager.class}, Integer.TYPE)).intValue():activityManager.getLargeMemoryClass();
        }

        public static void setZoomControls(WebSettings settings, boolean enabled) {
            if(PatchProxy.isSupport(new Object[]{settings, Byte.valueOf((byte)(enabled?1:0))}, null, changeQuickRedirect, true, 1978, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{settings, Byte.valueOf((byte)(enabled?1:0))}, null, changeQuickRedirect, true, 1978, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE);
            } else {
                // Only decides whether the on-screen zoom buttons are drawn; pinch zooming is
                // governed separately by WebSettings.setBuiltInZoomControls.
                settings.setDisplayZoomControls(enabled);
            }

        }

        public static void pauseWebView(WebView webView) {
            if(PatchProxy.isSupport(new Object[]{webView}, null, changeQuickRedirect, true, 1979, new Class[]{WebView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView}, null, changeQuickRedirect, true, 1979, new Class[]{WebView.class}, Void.TYPE);
            } else {
                // Unlike the reflective path for older platforms, exceptions from onPause here are
                // not caught and reach the caller.
                webView.onPause();
            }

        }

        public static void resumeWebView(WebView webView) {
            if(PatchProxy.isSupport(new Object[]{webView}, null, changeQuickRedirect, true, 1980, new Class[]{WebView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView}, null, changeQuickRedirect, true, 1980, new Class[]{WebView.class}, Void.TYPE);
            } else {
                webView.onResume();
            }

        }
    }
}
