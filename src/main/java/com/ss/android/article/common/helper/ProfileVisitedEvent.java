package com.ss.android.article.common.helper;

/**
 * Posted on the MessageBus when a user's profile is opened; 0 stands for an id that was not given.
 */
public class ProfileVisitedEvent {
    public final long userId;
    public final long mediaId;

    private ProfileVisitedEvent(long userId, long mediaId) {
        this.userId = userId;
        this.mediaId = mediaId;
    }

    public static ProfileVisitedEvent create(long userId, long mediaId) {
        return new ProfileVisitedEvent(userId, mediaId);
    }
}
