package com.ss.android.article.base.feature.subscribe.model;

/**
 * A subscribed entry in the user's subscription list, with its per-entry values (the new-item
 * count, a text and the time they were taken).
 */
public class EntryState {
    public final EntryItem item;
    public final long entryId;
    public int intValue;
    public String strValue;
    public long timeValue;
    public boolean flag;

    public EntryState(EntryItem item) {
        this.item = item;
        this.entryId = item != null ? item.mId : 0L;
    }
}
