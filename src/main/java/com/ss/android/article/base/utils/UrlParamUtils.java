package com.ss.android.article.base.utils;

import com.ss.android.article.base.app.AppData;

/**
 * The app's own parameters for the web pages it hosts, added to a query string being built: the
 * page shows in the app's day or night theme from its first paint.
 */
public class UrlParamUtils {

    /** Adds "&night_mode=0|1" to the query; scene names the page ("profile"). */
    public static void appendParams(StringBuilder query, String scene) {
        if (query == null) {
            return;
        }
        boolean nightMode = AppData.getInstance() != null && AppData.getInstance().isNightMode();
        query.append("&night_mode=").append(nightMode ? 1 : 0);
    }
}
