/*
 * Keeps two host lists and a count in static volatile fields, so a value set on one thread is seen
 * by readers on any other. The setters replace a null list with a new empty list, so the getters
 * never return null.
 */
package com.ss.android.article.base.feature.feed.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The article hosts and article content hosts that the app settings give
 * (article_host_list, article_content_host_list), and the debug net error count
 * (debug_stream_net_error_cnt).
 */
public class ArticleHostFilter {
    private static volatile List<String> articleHostList = new ArrayList<>();
    private static volatile List<String> contentHostList = new ArrayList<>();
    private static volatile int debugNetErrorCount;

    public static void setArticleHostList(List<String> hosts) {
        // The list is stored as given, not copied, so later changes the caller makes to it show
        // through the getter.
        articleHostList = hosts != null ? hosts : new ArrayList<String>();
    }

    public static void setContentHostList(List<String> hosts) {
        contentHostList = hosts != null ? hosts : new ArrayList<String>();
    }

    public static void setDebugNetErrorCount(int count) {
        debugNetErrorCount = count;
    }

    public static List<String> getArticleHostList() {
        return articleHostList;
    }

    public static List<String> getContentHostList() {
        return contentHostList;
    }

    public static int getDebugNetErrorCount() {
        return debugNetErrorCount;
    }
}
