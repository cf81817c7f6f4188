/*
 * One page of feed results: a numeric cursor, a page token, a total count and the page's items.
 * Each setter returns this, so a response can be filled in one chained expression, and items stays
 * null until setItems is called.
 */
package com.ss.android.ugc.detail.detail.model;

import java.util.List;

public class FeedResponse {
    private long cursor;
    private String pageToken;
    private int total;
    private List<FeedItem> items;

    public long getCursor() {
        return cursor;
    }

    public FeedResponse setCursor(long cursor) {
        this.cursor = cursor;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public FeedResponse setTotal(int total) {
        this.total = total;
        return this;
    }

    public List<FeedItem> getItems() {
        return items;
    }

    public FeedResponse setItems(List<FeedItem> items) {
        this.items = items;
        return this;
    }

    public FeedResponse setPageToken(String pageToken) {
        this.pageToken = pageToken;
        return this;
    }

    public String getPageToken() {
        return pageToken;
    }
}
