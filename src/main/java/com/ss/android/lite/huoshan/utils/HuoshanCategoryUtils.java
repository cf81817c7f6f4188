package com.ss.android.lite.huoshan.utils;

import android.text.TextUtils;

import com.ss.android.article.base.app.AppData;

/**
 * Per-category bookkeeping of the short-video lists, kept in AppData's category refresh maps.
 */
public class HuoshanCategoryUtils {

    /** A category's list was refreshed from the network: flagged and its refresh count raised. */
    public static void markRefreshed(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        AppData appData = AppData.getInstance();
        appData.categoryRefreshFlags.put(category, Boolean.TRUE);
        Integer count = appData.categoryRefreshCounts.get(category);
        appData.categoryRefreshCounts.put(category, count == null ? 1 : count + 1);
    }
}
