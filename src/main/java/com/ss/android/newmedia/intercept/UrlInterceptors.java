package com.ss.android.newmedia.intercept;

/**
 * The interceptors of the link categories the server lists (AppData.getCategoryIds()). The
 * categories' handlers are shop apps' SDKs, which this build doesn't have: no category has one.
 */
public class UrlInterceptors {

    /** The interceptor of the category, or null when it has none. */
    public static UrlInterceptor get(int categoryId) {
        return null;
    }
}
