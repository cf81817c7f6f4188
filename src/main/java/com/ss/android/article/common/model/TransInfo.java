package com.ss.android.article.common.model;

import java.util.List;

/**
 * A page of short-video ids handed from the feed to the short-video detail pager (posted as a
 * LoadMoreEvent): the ids, whether more follow, and how the page was loaded.
 */
public class TransInfo {
    protected List<String> data;
    protected String method;
    protected boolean hasMore;
    protected boolean success;
    protected boolean refresh;
    protected boolean preload;

    public List<String> getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isError() {
        return !success;
    }

    /**
     * True for the first page of a list.
     */
    public boolean isRefresh() {
        return refresh;
    }

    /**
     * True when the page came from the cache.
     */
    public boolean isPreload() {
        return preload;
    }
}
