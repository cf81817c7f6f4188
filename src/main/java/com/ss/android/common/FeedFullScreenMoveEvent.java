package com.ss.android.common;

/**
 * MessageBus event: the feed, in its full-screen mode, scrolled far enough that the main screen's
 * title bar should hide (or show again).
 */
public class FeedFullScreenMoveEvent {
    private final boolean hideTitleBar;

    public FeedFullScreenMoveEvent(boolean hideTitleBar) {
        this.hideTitleBar = hideTitleBar;
    }

    public boolean shouldHideTitleBar() {
        return hideTitleBar;
    }
}
