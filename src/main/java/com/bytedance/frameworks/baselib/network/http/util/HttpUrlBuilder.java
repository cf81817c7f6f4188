/*
 * Collects query parameters in insertion order and renders them onto a base URL on each build(),
 * which reads the map without changing it, so build() and toString() can be called repeatedly with
 * the same result.
 */
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Appends query parameters to a URL: build() gives the URL with each added name=value (a later value replaces an earlier one of
 * the same name) encoded and joined with '&' after the URL's own query, if any.
 */
public class HttpUrlBuilder {
    private final String url;
    /**
     * LinkedHashMap keeps a name's first position even when a later put replaces its value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpUrlBuilder(String url) {
        this.url = url;
    }

    public HttpUrlBuilder addParam(String name, String value) {
        this.params.put(name, value);
        return this;
    }

    public HttpUrlBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public HttpUrlBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public HttpUrlBuilder addParam(String name, double value) {
        return addParam(name, String.valueOf(value));
    }

    public HttpUrlBuilder addParam(String name, Object value) {
        // A null object stores a null value, which build() renders as "name=".
        return addParam(name, value != null ? String.valueOf(value) : null);
    }

    public HttpUrlBuilder addIntParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public String build() {
        // A null base URL renders as just the query, e.g. "?x=1".
        StringBuilder sb = new StringBuilder(this.url != null ? this.url : "");
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> p : this.params.entrySet()) {
            // A null key is skipped, though it stays in the map.
            if (p.getKey() == null) {
                continue;
            }
            // E.g. base "a?" adds no separator, "a" adds '?', and "a?b=1" adds '&'.
            sb.append(hasQuery ? (sb.charAt(sb.length() - 1) == '?' || sb.charAt(sb.length() - 1) == '&' ? "" : "&") : "?");
            hasQuery = true;
            sb.append(Uri.encode(p.getKey())).append('=').append(p.getValue() != null ? Uri.encode(p.getValue()) : "");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
