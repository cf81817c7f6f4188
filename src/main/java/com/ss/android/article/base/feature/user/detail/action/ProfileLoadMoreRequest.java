package com.ss.android.article.base.feature.user.detail.action;

/**
 * The short-video pager opened from a profile asks for the profile's next videos
 * (posted under BaseAppData.shortVideoProfileLoadmore): the video it shows, the profile's user
 * and the cursor the next page starts at.
 */
public class ProfileLoadMoreRequest {
    private final long groupId;
    private final long userId;
    private final long startCursor;

    public ProfileLoadMoreRequest(long groupId, long userId, long startCursor) {
        this.groupId = groupId;
        this.userId = userId;
        this.startCursor = startCursor;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getUserId() {
        return userId;
    }

    public long getStartCursor() {
        return startCursor;
    }
}
