package com.ss.android.article.common.entity.item;

/**
 * The read, comment, digg and deleted state of one item, cached by group id in AppData.
 */
public class ItemState {
    public final long groupId;
    public boolean hasRead;
    public int commentCount;
    public int diggCount;
    public boolean deleted;
    public boolean userDigg;

    public ItemState(long groupId) {
        this.groupId = groupId;
    }
}
