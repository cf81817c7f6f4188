package com.ss.android.article.common.model;

/**
 * A change to one short video (a digg, a comment, a follow, ...) that the short-video tabs copy into
 * their cells; posted under BaseAppData.shortVideoSyncData.
 */
public class ShortVideoSyncData {
    private final long itemId;
    private final String category;
    private final String categoryId;
    private final boolean following;
    private final long syncType;

    public ShortVideoSyncData(long itemId, String category, String categoryId, boolean following, long syncType) {
        this.itemId = itemId;
        this.category = category;
        this.categoryId = categoryId;
        this.following = following;
        this.syncType = syncType;
    }

    public long getItemId() {
        return itemId;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /** True when the change came from the following tab. */
    public boolean isFollowing() {
        return following;
    }

    public long getSyncType() {
        return syncType;
    }
}
