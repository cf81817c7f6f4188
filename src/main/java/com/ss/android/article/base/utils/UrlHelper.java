package com.ss.android.article.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.common.applog.AppLog;

/**
 * Url helpers of the article screens: the url a handled link is opened with, a category's page
 * url, and whether two urls name the same page.
 */
public class UrlHelper {

    /** The url with the app's common parameters, as AppLog.processUrl gives them. */
    public static String processUrl(String url, boolean flag) {
        return AppLog.processUrl(url, flag);
    }

    /** The page url for one category: the base url with a "category" parameter. */
    public static String buildUrl(String baseUrl, String category) {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(category)) {
            return baseUrl;
        }
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("category", category).build().toString();
    }

    /** True when both urls are the same page, the part after '#' aside. */
    public static boolean isSameUrl(String url1, String url2) {
        if (url1 == null || url2 == null) {
            return false;
        }
        return stripFragment(url1).equals(stripFragment(url2));
    }

    private static String stripFragment(String url) {
        int index = url.indexOf('#');
        return index >= 0 ? url.substring(0, index) : url;
    }
}
