/*
 * Gives callers static entry points for WebView and Location calls whose platform support differs
 * by API level. The static initializer runs once when the class loads and picks an implementation:
 * Api17BrowserImpl on API 17 and above, BaseBrowserImpl below. It stores that choice in the shared
 * impl field, and each public static method forwards to it. Every method, static or instance,
 * first asks PatchProxy.isSupport whether a replacement is installed and, if so, returns what
 * accessDispatch gives instead of running its own body. The API 17 version swallows failures and
 * falls back to defaults; the base version ignores the user-gesture setting and returns null for
 * the user agent.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrowserCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only by the static block; the forwarders read it without a null check, which works
     * because class initialization finishes before any static method can run.
     */
    static BaseBrowserImpl impl;

    public BrowserCompat() {
    }

    public static long getLocationTime(Location location) {
        return PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, true, 1991, new Class[]{Location.class}, Long.TYPE)?((Long)PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, true, 1991, new Class[]{Location.class}, Long.TYPE)).longValue():impl.getLocationTime(location);
    }

    public static void setMediaPlaybackRequiresUserGesture(WebSettings settings, boolean required) {
        // The flag is handed to PatchProxy as a Byte of 1 or 0, while the declared parameter type
        // stays Boolean.TYPE.
        if(PatchProxy.isSupport(new Object[]{settings, Byte.valueOf((byte)(required?1:0))}, null, changeQuickRedirect, true, 1992, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settings, Byte.valueOf((byte)(required?1:0))}, null, changeQuickRedirect, true, 1992, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE);
        } else {
            impl.setMediaPlaybackRequiresUserGesture(settings, required);
        }

    }

    public static float getPageScale(WebView webView) {
        return PatchProxy.isSupport(new Object[]{webView}, null, changeQuickRedirect, true, 1993, new Class[]{WebView.class}, Float.TYPE)?((Float)PatchProxy.accessDispatch(new Object[]{webView}, null, changeQuickRedirect, true, 1993, new Class[]{WebView.class}, Float.TYPE)).floatValue():impl.getPageScale(webView);
    }

    public static String getDefaultUserAgent(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1994, new Class[]{Context.class}, String.class)?(String)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1994, new Class[]{Context.class}, String.class):impl.getDefaultUserAgent(context);
    }

    static {
        // JELLY_BEAN_MR1 is API 17, the level that added both WebSettings.getDefaultUserAgent and
        // setMediaPlaybackRequiresUserGesture.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new BrowserCompat.Api17BrowserImpl();
        } else {
            impl = new BrowserCompat.BaseBrowserImpl();
        }

    }

    @TargetApi(17)
    private static class Api17BrowserImpl extends BrowserCompat.BaseBrowserImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Api17BrowserImpl() {
            super();
        }

        @Override
        public long getLocationTime(Location location) {
            // Same result as the base version: the fix time from Location.getTime in milliseconds;
            // a null location throws NullPointerException because nothing is caught.
            return PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, 1997, new Class[]{Location.class}, Long.TYPE)?((Long)PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, 1997, new Class[]{Location.class}, Long.TYPE)).longValue():location.getTime();
        }

        @Override
        public void setMediaPlaybackRequiresUserGesture(WebSettings settings, boolean required) {
            if(PatchProxy.isSupport(new Object[]{settings, Byte.valueOf((byte)(required?1:0))}, this, changeQuickRedirect, false, 1998, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{settings, Byte.valueOf((byte)(required?1:0))}, this, changeQuickRedirect, false, 1998, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE);
            } else {
                // Throwable is caught, so any failure from WebSettings leaves the setting as it
                // was and never reaches the caller.
                try {
                    settings.setMediaPlaybackRequiresUserGesture(required);
                } catch (Throwable e) {
                    ;
                }

            }
        }

        @Override
        public float getPageScale(WebView webView) {
            float scale;
            if(PatchProxy.isSupport(new Object[]{webView}, this, changeQuickRedirect, false, 1999, new Class[]{WebView.class}, Float.TYPE)) {
                scale = ((Float)PatchProxy.accessDispatch(new Object[]{webView}, this, changeQuickRedirect, false, 1999, new Class[]{WebView.class}, Float.TYPE)).floatValue();
            } else {
                // 1.0 is the result both for a null WebView and when getScale throws.
                scale = 1.0F;

                try {
                    scale = webView == null?1.0F:webView.getScale();
                } catch (Exception e) {
                    ;
                }
            }

            return scale;
        }

        @Override
        public String getDefaultUserAgent(Context context) {
            String userAgent;
            if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 2000, new Class[]{Context.class}, String.class)) {
                userAgent = (String)PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 2000, new Class[]{Context.class}, String.class);
            } else {
                // Stays null if getDefaultUserAgent throws, so callers must handle a null result
                // on every API level.
                userAgent = null;

                try {
                    userAgent = WebSettings.getDefaultUserAgent(context);
                } catch (Throwable e) {
                    ;
                }

            }
            return userAgent;
        }
    }

    /**
     * Fallback below API 17: location time and page scale behave as in the newer version, the
     * user-gesture setting is ignored, and the user agent is always null.
     */
    private static class BaseBrowserImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BaseBrowserImpl() {
        }

        public long getLocationTime(Location location) {
            return PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, 1995, new Class[]{Location.class}, Long.TYPE)?((Long)PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, 1995, new Class[]{Location.class}, Long.TYPE)).longValue():location.getTime();
        }

        public void setMediaPlaybackRequiresUserGesture(WebSettings settings, boolean required) {
        }

        public float getPageScale(WebView webView) {
            float scale;
            if(PatchProxy.isSupport(new Object[]{webView}, this, changeQuickRedirect, false, 1996, new Class[]{WebView.class}, Float.TYPE)) {
                scale = ((Float)PatchProxy.accessDispatch(new Object[]{webView}, this, changeQuickRedirect, false, 1996, new Class[]{WebView.class}, Float.TYPE)).floatValue();
            } else {
                scale = 1.0F;

                try {
                    scale = webView == null?1.0F:webView.getScale();
                } catch (Exception e) {
                    ;
                }
            }

            return scale;
        }

        /**
         * No user agent is looked up here, so callers below API 17 always get null.
         */
        public String getDefaultUserAgent(Context context) {
            return null;
        }
    }
}
