/*
 * Snapshots an update item's extras so it can join a list that removes duplicates by key. The key
 * is the item's id as text, or an empty string for ids of 0 or below. skipDedup always returns
 * false, so every wrapper takes part in removing duplicates.
 */
package com.ss.android.article.base.feature.update.feed;

import com.ss.android.newmedia.browser.DedupKey;

import java.util.List;

public class FeedCellWrapper<T extends UpdateItem> implements DedupKey {
    private final String itemKey;
    public final T item;
    public String name;
    public long time;
    public long cursor;
    public int visibleCommentCount;
    public int diggLimit;
    public int cellType = 1;
    public final List<FeedUser> diggs;
    public final List<UpdateComment> comments;

    public FeedCellWrapper(T updateItem) {
        this.itemKey = updateItem.itemId > 0L ? String.valueOf(updateItem.itemId) : "";
        this.item = updateItem;
        this.name = updateItem.extras.name;
        this.time = updateItem.extras.time;
        this.cursor = updateItem.extras.cursor;
        // The scalar extras are copied once, so later changes to the item's extras, such as
        // diggLimit from addDigg, do not show here.
        this.visibleCommentCount = updateItem.extras.visibleCommentCount;
        this.diggLimit = updateItem.extras.diggLimit;
        this.cellType = updateItem.extras.cellType;
        // The digg and comment lists are the item's own list objects, so additions through
        // FeedCell.addDigg or addComment are visible here.
        this.diggs = updateItem.extras.diggs;
        this.comments = updateItem.extras.comments;
    }

    @Override
    public String getItemKey() {
        return this.itemKey;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }
}
