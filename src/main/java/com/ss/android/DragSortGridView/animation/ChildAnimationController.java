/*
 * Takes a picture of a view, lays it over a FrameLayout at the view's spot, slides it to the grid
 * cell the new item takes, then removes it. A single animating flag covers all flights: it turns
 * true when an animation starts and false when one ends. The optional listener hears the same two
 * moments.
 */
package com.ss.android.DragSortGridView.animation;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Flies an item added to the grid: a picture of the item's view moves from where the view is
 * (inside container) to the grid cell the item gets; the listener hears the flight's start and end.
 */
public class ChildAnimationController {
    private final GridView gridView;
    private final int columnCount;
    private final int duration;
    private final int startIndex;
    private final Animation.AnimationListener listener;
    private boolean animating;
    private boolean orderDesc;

    ChildAnimationController(ChildAnimationControllerBuilder builder) {
        this.gridView = builder.gridView;
        // A column count below 1 is raised to 1 so the cell index below stays meaningful.
        this.columnCount = Math.max(1, builder.columnCount);
        this.duration = builder.duration;
        this.startIndex = builder.startIndex;
        this.listener = builder.listener;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setOrderDesc(boolean orderDesc) {
        this.orderDesc = orderDesc;
    }

    /** position: the item's index; the grid's first startIndex rows (its header row) come before it. */
    public void animateAddItem(final FrameLayout container, View view, int position) {
        if (container == null || view == null || gridView == null) {
            return;
        }
        // The item's cell lies past startIndex whole rows. For example, startIndex 1, 4 columns,
        // position 2 and first visible 0 give child 6. An item scrolled off screen gives null and
        // no flight.
        View cell = gridView.getChildAt(startIndex * columnCount + position - gridView.getFirstVisiblePosition());
        view.setDrawingCacheEnabled(true);
        // The cache is copied before caching is switched off, so the picture stands on its own.
        Bitmap picture = view.getDrawingCache() != null ? Bitmap.createBitmap(view.getDrawingCache()) : null;
        view.setDrawingCacheEnabled(false);
        // With no picture or no visible cell, nothing is added to the container.
        if (picture == null || cell == null) {
            return;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(from);
        cell.getLocationInWindow(to);
        container.getLocationInWindow(origin);
        final ImageView flying = new ImageView(container.getContext());
        flying.setImageBitmap(picture);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        // Window coordinates minus the container's give the picture's spot inside the container,
        // matching where the view is on screen.
        params.leftMargin = from[0] - origin[0];
        params.topMargin = from[1] - origin[1];
        container.addView(flying, params);
        // The move is the distance, in window coordinates, from the view to the cell.
        TranslateAnimation flight = new TranslateAnimation(0, to[0] - from[0], 0, to[1] - from[1]);
        flight.setDuration(duration);
        flight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // The removal is posted so it runs after this callback returns.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(flying);
                    }
                });
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        flying.startAnimation(flight);
    }
}
