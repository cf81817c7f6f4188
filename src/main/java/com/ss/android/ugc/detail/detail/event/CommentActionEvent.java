package com.ss.android.ugc.detail.detail.event;

/**
 * A comment that was published or replied to (type 51), for the media it belongs to.
 */
public class CommentActionEvent {
    private final int type;
    private final Object data;
    private final long mediaId;

    public CommentActionEvent(int type, Object data, long mediaId) {
        this.type = type;
        this.data = data;
        this.mediaId = mediaId;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public long getMediaId() {
        return mediaId;
    }
}
