package com.ss.android.ugc.detail.detail.model;

/**
 * Screen positions the detail page reports for taps that must not count as a double tap: the
 * like button, the top of the description and the bottom of the title bar.
 */
public class TouchCoordinate {
    private int x;
    private int y;
    private int descTop;
    private int titleBottom;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getDescTop() {
        return descTop;
    }

    public void setDescTop(int descTop) {
        this.descTop = descTop;
    }

    public int getTitleBottom() {
        return titleBottom;
    }

    public void setTitleBottom(int titleBottom) {
        this.titleBottom = titleBottom;
    }
}
