package com.ss.android.lockscreen.views;

/**
 * Told of a vertical swipe on a SwipeView: the distance dragged so far, then the release.
 */
public interface SwipeCallback {
    /**
     * @param vertical always true for the vertical swipe view
     * @param offset   how far the finger moved up since it went down (negative when down)
     * @param upward   whether the drag goes up
     */
    void onScrollOffset(boolean vertical, int offset, boolean upward);

    /**
     * @param fling     whether the finger left fast enough to count as a fling
     * @param upward    whether the release moves up
     * @param distance  the distance dragged up, in pixels
     * @param cancelled whether the gesture was cancelled rather than released
     */
    void onSwipeReleased(boolean fling, boolean upward, float distance, boolean cancelled);
}
