package com.ss.android.article.base.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url helpers for the pages the app opens in its browser.
 */
public class UrlUtils {

    /** The url with night_mode=1 added when the app is in night mode; unchanged otherwise. */
    public static String withNightMode(String url, boolean nightMode) {
        if (!nightMode || TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("night_mode", "1").build().toString();
    }

    /**
     * The url with a query string ("a=1&b=2") appended: after "?" or "&" as the url needs. A
     * non-null encoding first encodes each value in it.
     */
    public static String appendParams(String url, String query, String encoding) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }
        String params = query.startsWith("&") || query.startsWith("?") ? query.substring(1) : query;
        if (encoding != null) {
            StringBuilder encoded = new StringBuilder();
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                try {
                    encoded.append(eq < 0 ? pair : pair.substring(0, eq + 1) + java.net.URLEncoder.encode(pair.substring(eq + 1), encoding));
                } catch (java.io.UnsupportedEncodingException e) {
                    encoded.append(pair);
                }
            }
            params = encoded.toString();
        }
        return url + (url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&")) + params;
    }

    /** The url with the query parameter name set to value (added when it is not there). */
    public static String replaceParameter(String url, String name, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        return builder.appendQueryParameter(name, value).build().toString();
    }
}
