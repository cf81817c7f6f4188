package com.ss.android.article.base.feature.subscribe.model;

/**
 * What SubscribeManager's listeners hear: changeType 2 when the entry lists are (re)loaded, 1 and 3
 * when an entry's subscribe state changed; item is the entry concerned (an EntryItem) and
 * errorCode 0 on success.
 */
public class SubscribeChange {
    public final int changeType;
    public final Object item;
    public final int errorCode;

    public SubscribeChange(int changeType, Object item, int errorCode) {
        this.changeType = changeType;
        this.item = item;
        this.errorCode = errorCode;
    }
}
