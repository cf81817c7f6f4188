/*
 * Collects name/value query parameters in insertion order and appends them to an optional base
 * URL. The add methods turn numbers into text with String.valueOf and append a new NameValuePair,
 * never replacing an earlier pair with the same name. buildUrl encodes the list as UTF-8 through
 * UrlEncodedUtils.format and joins it to the base with "?" or "&". toString returns the same
 * result as buildUrl.
 */
package com.ss.android.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.http.legacy.encoding.UrlEncodedUtils;
import com.ss.android.http.legacy.parser.NameValuePair;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UrlParamBuilder {

    /**
     * Each method other than the constructors and the base-URL accessors checks this first and,
     * when PatchProxy.isSupport reports a redirect, uses PatchProxy.accessDispatch instead of its
     * body.
     */
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Duplicate names are kept and emitted in order. getParams hands out this same list, so
     * changes made through it show up in later buildUrl calls.
     */
    private final List<NameValuePair> params = new ArrayList<>();
    /**
     * When null or empty, buildUrl returns only the encoded query string.
     */
    private String baseUrl = null;

    public UrlParamBuilder() {
    }

    public UrlParamBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public void addIntParam(String name, int value) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(value)}, this, redirectPatch, false, 19170, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(value)}, this, redirectPatch, false, 19170, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.params.add(new NameValuePair(name, String.valueOf(value)));
        }
    }

    public void addLongParam(String name, long value) {
        if (PatchProxy.isSupport(new Object[]{name, new Long(value)}, this, redirectPatch, false, 19171, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, new Long(value)}, this, redirectPatch, false, 19171, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else {
            this.params.add(new NameValuePair(name, String.valueOf(value)));
        }
    }

    /**
     * String.valueOf produces Java's double text, for example 0.5 becomes "0.5" and 1e10 becomes
     * "1.0E10".
     */
    public void addDoubleParam(String name, double value) {
        if (PatchProxy.isSupport(new Object[]{name, new Double(value)}, this, redirectPatch, false, 19172, new Class[]{String.class, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, new Double(value)}, this, redirectPatch, false, 19172, new Class[]{String.class, Double.TYPE}, Void.TYPE);
        } else {
            this.params.add(new NameValuePair(name, String.valueOf(value)));
        }
    }

    public void addStringParam(String name, String value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, redirectPatch, false, 19173, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, value}, this, redirectPatch, false, 19173, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.params.add(new NameValuePair(name, value));
        }
    }

    public List<NameValuePair> getParams() {
        return this.params;
    }

    public String buildUrl() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 19174, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 19174, new Class[0], String.class);
        }
        // With no parameters, the base URL is returned unchanged, even when it is null.
        if (this.params.isEmpty()) {
            return this.baseUrl;
        }
        String format = UrlEncodedUtils.format(this.params, "UTF-8");
        if (this.baseUrl != null && this.baseUrl.length() != 0) {
            // 63 is the char code of '?'. A base that already has a query gets "&", so "/p?a=1"
            // with b=2 gives "/p?a=1&b=2", while "/p" gives "/p?b=2".
            return this.baseUrl.indexOf(63) >= 0 ? this.baseUrl + "&" + format : this.baseUrl + "?" + format;
        }
        return format;
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 19175, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 19175, new Class[0], String.class) : buildUrl();
    }
}
