package com.ss.android.article.base.feature.detail2.video;

/**
 * Remembers the group id of the video a topic page opened, so that its detail knows it came from a
 * topic; the detail clears it once read.
 */
public class TopicJumpHelper {
    private static TopicJumpHelper instance;

    private long groupId;

    public static synchronized TopicJumpHelper getInstance() {
        if (instance == null) {
            instance = new TopicJumpHelper();
        }
        return instance;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
