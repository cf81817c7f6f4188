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
}
