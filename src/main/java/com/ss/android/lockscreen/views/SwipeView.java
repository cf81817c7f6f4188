/*
 * Lets children handle touches until the finger moves more than the touch slop vertically from
 * where it went down, then takes the gesture over. Both touch methods share downY and dragging.
 * onTouchEvent reports the upward offset on every move, and on up or cancel measures velocity,
 * releases the tracker and reports the release.
 */
package com.ss.android.lockscreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container that reports vertical swipes to its SwipeCallback: the offset while dragging and a
 * release with its speed and direction, so a screen can slide away when swiped up.
 */
public class SwipeView extends FrameLayout {
    private SwipeCallback callback;
    private VelocityTracker velocityTracker;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final int minFlingVelocity;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum; for example, a scaled minimum of 100 px/s makes only
        // releases at 400 px/s or faster count as flings.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setSwipeViewVerticalListener(SwipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // Positive means the finger moved up: down at 800 and now at 650 gives 150.
        int offset = (int) (downY - ev.getRawY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (callback != null) {
                    callback.onScrollOffset(true, offset, offset > 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                if (callback != null) {
                    boolean fling = Math.abs(velocityY) >= minFlingVelocity;
                    // A fling takes its direction from the velocity sign, negative being upward; a
                    // slow release falls back on the sign of the offset.
                    boolean upward = fling ? velocityY < 0 : offset > 0;
                    callback.onSwipeReleased(fling, upward, offset, ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
                }
                return true;
            default:
                return true;
        }
    }
}
