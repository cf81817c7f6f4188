package com.ss.android.article.base.feature.feed.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The article content hosts of the detail pages (the app settings' article_content_host_list).
 */
public class DetailHostFilter {
    private static volatile List<String> contentHostList = new ArrayList<>();

    public static void setContentHostList(List<String> hosts) {
        contentHostList = hosts != null ? hosts : new ArrayList<String>();
    }

    public static List<String> getContentHostList() {
        return contentHostList;
    }
}
