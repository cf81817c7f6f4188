package com.bytedance.article.common.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL checks for links shown or opened by the app.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** True for a url that starts with http:// or https://. */
    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** True for an http(s) url with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || !isHttpUrl(url.toLowerCase())) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return !TextUtils.isEmpty(uri.getHost());
    }
}
