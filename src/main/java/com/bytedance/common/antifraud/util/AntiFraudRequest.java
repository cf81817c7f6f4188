/*
 * Builds a url by appending url-encoded name=value pairs, using '?' before the first pair and '&'
 * before each later one.
 */
package com.bytedance.common.antifraud.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A request url with query parameters added one by one; toString() gives the full url. */
public class AntiFraudRequest {
    private final StringBuilder url;
    private boolean hasQuery;

    public AntiFraudRequest(String url) {
        this.url = new StringBuilder(url);
        // A url that already has '?' gets '&' before its first added pair, e.g. "a?x=1" plus (y,
        // 2) gives "a?x=1&y=2".
        this.hasQuery = url.indexOf('?') >= 0;
    }

    public void addParam(String name, String value) {
        url.append(hasQuery ? '&' : '?').append(encode(name)).append('=').append(encode(value));
        hasQuery = true;
    }

    private static String encode(String s) {
        try {
            // Null is encoded as an empty string, so addParam("k", null) appends "k=".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
