/*
 * Collects a ChildAnimationController's settings through chained setters. The defaults are 1
 * column, a 300 ms duration and start row 0.
 */
package com.ss.android.DragSortGridView.animation;

import android.content.res.Resources;
import android.view.animation.Animation;
import android.widget.GridView;

/** Builds a ChildAnimationController. */
public class ChildAnimationControllerBuilder {
    /**
     * These fields are package-private so the controller's constructor reads them directly; it
     * raises a column count below 1 to 1.
     */
    int columnCount = 1;
    int duration = 300;
    int startIndex;
    int textViewId;
    Resources resources;
    Animation.AnimationListener listener;
    GridView gridView;

    /**
     * Each setter stores its value and returns this builder for chaining.
     */
    public ChildAnimationControllerBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public ChildAnimationControllerBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** The rows before the first item (the header row). */
    public ChildAnimationControllerBuilder setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    /** The item's text view (the flying picture shows the whole item). */
    public ChildAnimationControllerBuilder setTextViewId(int textViewId) {
        this.textViewId = textViewId;
        return this;
    }

    public ChildAnimationControllerBuilder setResources(Resources resources) {
        this.resources = resources;
        return this;
    }

    public ChildAnimationControllerBuilder setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public ChildAnimationControllerBuilder setGridView(GridView gridView) {
        this.gridView = gridView;
        return this;
    }

    /**
     * Each call makes a new controller from the values set so far. Later setter calls do not
     * change controllers already built.
     */
    public ChildAnimationController build() {
        return new ChildAnimationController(this);
    }
}
