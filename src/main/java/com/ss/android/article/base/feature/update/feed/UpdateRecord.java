package com.ss.android.article.base.feature.update.feed;

/**
 * One saved row of an update list (table update_item): the update, its list cursor and time, its
 * flags and reason, its JSON and refresh time, and the original item it shares, if any.
 */
public class UpdateRecord {
    public final long updateId;
    public long cursor;
    public long createTime;
    public int flags;
    public String reason;
    public String itemJson;
    public long refreshTime;
    public long originId;
    public String originItemJson;
    public long originRefreshTime;

    public UpdateRecord(long updateId) {
        this.updateId = updateId;
    }
}
