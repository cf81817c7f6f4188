package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that notices a horizontal fling over its content and tells its listener (a
 * swipe to the right usually closes the screen). A fling the listener takes is not passed on.
 */
public class SwipeOverlayFrameLayout extends FrameLayout {
    private final GestureDetector detector;
    private final float minDistance;
    private SwipeOverlayListener listener;
    private boolean swipeEnabled = true;

    public interface SwipeOverlayListener {
        boolean onSwipeRight();

        boolean onSwipeLeft();
    }

    public SwipeOverlayFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new SwipeGestureListener(this));
        minDistance = context.getResources().getDisplayMetrics().density * 60;
    }

    public void setOnSwipeListener(SwipeOverlayListener listener) {
        this.listener = listener;
    }

    /** While disabled, no fling is taken as a swipe. */
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /** A mostly horizontal fling of at least 60dp is a swipe. */
    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!swipeEnabled || listener == null || e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) < minDistance || Math.abs(dx) < 2 * Math.abs(dy)) {
            return false;
        }
        return dx > 0 ? listener.onSwipeRight() : listener.onSwipeLeft();
    }

    /** The detector sees every event, also those a child (such as a pager) keeps to itself; the children get a cancel for a fling taken. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (detector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
