/*
 * Fills the inherited TransInfo fields through setters that each return this, so the whole event
 * is built in one expression. Nothing requires every setter to be called, so unset flags stay
 * false and the id list null.
 */
package com.ss.android.article.common.model;

import java.util.List;

/**
 * The feed's side of a TransInfo: filled through chained setters and posted on the EventBus.
 */
public class LoadMoreEvent extends TransInfo {

    public LoadMoreEvent setIds(List<String> ids) {
        this.data = ids;
        return this;
    }

    public LoadMoreEvent setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public LoadMoreEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /**
     * Stored as preload, which is what isPreload later reports.
     */
    public LoadMoreEvent setFromCache(boolean fromCache) {
        this.preload = fromCache;
        return this;
    }

    public LoadMoreEvent setFirst(boolean first) {
        this.refresh = first;
        return this;
    }

    public LoadMoreEvent setMethod(String method) {
        this.method = method;
        return this;
    }
}
