// Stand-in for the pull-to-refresh library's over-scroll helper: a fling past the top of the content shows part of the header, which goes back once the content is back in bounds.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {
    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        if (isTouchEvent || !view.isPullFromStartAllowed()) {
            return;
        }
        int newScrollY = deltaY + scrollY;
        if (newScrollY < -fuzzyThreshold) {
            view.onOverScrolled((int) (scaleFactor * newScrollY));
        } else if (Math.abs(newScrollY) <= fuzzyThreshold || newScrollY > scrollRange) {
            view.onOverScrollEnded();
        }
    }
}
