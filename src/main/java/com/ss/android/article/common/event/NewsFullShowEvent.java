package com.ss.android.article.common.event;

/**
 * Posted on the MessageBus when the weather screen's news list goes full screen (true) or back.
 */
public class NewsFullShowEvent {
    private final boolean fullShow;

    public NewsFullShowEvent(boolean fullShow) {
        this.fullShow = fullShow;
    }

    public boolean isFullShow() {
        return fullShow;
    }
}
