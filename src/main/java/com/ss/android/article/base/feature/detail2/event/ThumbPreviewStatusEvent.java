package com.ss.android.article.base.feature.detail2.event;

/**
 * Posted on the MessageBus when the image preview opens (status 0) or closes (status 1).
 */
public class ThumbPreviewStatusEvent {
    public int status;

    public ThumbPreviewStatusEvent(int status) {
        this.status = status;
    }
}
