package com.ss.android.ugc.detail.event;

/**
 * A short video was digged.
 */
public class DiggEvent {
    private final long groupId;

    public DiggEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
