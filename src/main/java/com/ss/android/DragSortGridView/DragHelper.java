package com.ss.android.DragSortGridView;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

/**
 * Animates a drag in a grid: while an item is dragged from one cell to another, the items in
 * between slide one cell toward the dragged item's old place.
 */
public class DragHelper {
    private final GridView gridView;
    private final int columnCount;
    private final int duration;

    DragHelper(Builder builder) {
        this.gridView = builder.gridView;
        this.columnCount = Math.max(1, builder.columnCount);
        this.duration = builder.duration;
    }

    /** The items from..to (grid positions) move one cell toward from; current is the dragged one. */
    public void animateMove(int from, int to, int current) {
        if (from == to) {
            return;
        }
        int step = to > from ? 1 : -1;
        int first = gridView.getFirstVisiblePosition();
        for (int p = from + step; p != to + step; p += step) {
            View child = gridView.getChildAt(p - first);
            View target = gridView.getChildAt(p - step - first);
            if (child == null || target == null || p == current) {
                continue;
            }
            TranslateAnimation move = new TranslateAnimation(0, target.getLeft() - child.getLeft(), 0, target.getTop() - child.getTop());
            move.setDuration(duration);
            move.setFillAfter(true);
            child.startAnimation(move);
        }
    }

    public static class Builder {
        int columnCount = 1;
        GridView gridView;
        Resources resources;
        int duration = 300;

        public Builder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public Builder setGridView(GridView gridView) {
            this.gridView = gridView;
            return this;
        }

        public Builder setResources(Resources resources) {
            this.resources = resources;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public DragHelper build() {
            return new DragHelper(this);
        }
    }
}
