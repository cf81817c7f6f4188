/*
 * Per-item counters for comments, diggs, plays and shares, mapped by Gson, with the item id read
 * from the JSON key id. FeedItem.bindEntity fills one from the entity's action block, and
 * FeedItem.mergeStats folds a newer set into an existing one field by field.
 */
package com.ss.android.ugc.detail.detail.model;

import com.google.gson.annotations.SerializedName;

public class ItemCounters {

    /**
     * Mapped from the plain JSON key id; bindEntity sets it from the item's group id.
     */
    @SerializedName("id")
    private long itemId;

    @SerializedName("digg_count")
    private int diggCount;

    @SerializedName("comment_count")
    private int commentCount;

    @SerializedName("play_count")
    private int playCount;

    @SerializedName("share_count")
    private int shareCount;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
