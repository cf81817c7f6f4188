/*
 * Turns touches on this frame into panel gestures for a SwipeDownCallback. A press outside the
 * first child goes straight to onShadowTouch; a press on it starts a drag whose moves go out as
 * raw-Y deltas and whose end reports the velocity. The release of the back key also goes to the
 * callback. With no callback set, touches and keys take FrameLayout's default path.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The panel frame SwipeDownController scrolls in and out: it holds the panel's content and reports
 * vertical drags (the distance moved since the last event, downwards positive), the release with
 * its speed, the back key and taps outside the content.
 */
public class NewSwipeDownLayout extends FrameLayout {
    private SwipeDownCallback callback;
    private VelocityTracker velocityTracker;
    private float lastY;

    public NewSwipeDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the frame hold focus in touch mode, which the back-key handling in dispatchKeyEvent
        // depends on.
        setFocusableInTouchMode(true);
    }

    public void setSwipeDownListener(SwipeDownCallback callback) {
        this.callback = callback;
    }

    /**
     * Any previous content is dropped; with null the frame stays empty, so onContent is false and
     * every press counts as an outside tap.
     */
    public void setContentView(View contentView) {
        removeAllViews();
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Adds the scroll offset so the press is compared in content coordinates: y 100 with scrollY
     * 300 tests 400 against the child's top and bottom, where the bottom itself counts as outside.
     */
    private boolean onContent(MotionEvent event) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        float y = event.getY() + getScrollY();
        return content != null && y >= content.getTop() && y < content.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback == null) {
            return super.onTouchEvent(event);
        }
        // An outside press returns the callback's answer and never starts the velocity tracker; if
        // that answer is false, Android sends this view no further events of the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !onContent(event)) {
            return callback.onShadowTouch();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used so the deltas are not skewed while the frame itself scrolls
                // under the finger.
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: lastY 500 and a move to 530 give dy 30, a downward drag; onDrag's
                // return value is ignored.
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                callback.onDrag(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second; a cancel is reported like a release, and the
                // tracker is recycled and cleared so the next press obtains a fresh one.
                velocityTracker.computeCurrentVelocity(1000);
                callback.onRelease(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key's release is taken; the back key's press still goes to the default
        // dispatch.
        if (callback != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            callback.onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * What the panel's drags, releases, back key and outside taps do.
     */
    public interface SwipeDownCallback {
        boolean onDrag(float yOffset);

        void onRelease(float xVelocity, float yVelocity);

        void onBackPressed();

        boolean onShadowTouch();
    }
}
