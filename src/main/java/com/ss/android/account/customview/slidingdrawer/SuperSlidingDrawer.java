/*
 * Children are moved only by translationY, never laid out again. moveTo is the one place that sets
 * their offset and reports the open fraction, and drags, slides and layouts all go through it.
 * slideTo animates from the current position; when the slide is not cut short, onSettled sets
 * opened and calls the listeners. Touch handling records the finger on down and takes the gesture
 * over once it passes the touch slop. It clamps the drag between open and closed, and on release
 * slides to whichever end is nearer.
 */
package com.ss.android.account.customview.slidingdrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A panel that slides up from the bottom over the screen. Its children move together: open, they
 * stand expandedOffset below the top; closed, they are off screen but for collapsedOffset. It can
 * be dragged (by the whole view when isDragFullView) unless locked, and a tap above the content
 * closes it when closedOnTouchOutside. Listeners hear opened, closed and each scroll step with the
 * open fraction (0 closed, 1 open).
 */
public class SuperSlidingDrawer extends FrameLayout {
    private static final int ANIMATION_DURATION = 300;
    private int expandedOffset;
    private int collapsedOffset;
    private boolean closedOnTouchOutside;
    private boolean dragFullView;
    private boolean locked;
    private boolean opened;
    /**
     * The value is -1 until moveTo first runs; onLayout and slideTo read a negative value as the
     * closed position.
     */
    private float position = -1;
    private float downY;
    private float downPosition;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;
    private OnDrawerOpenListener openListener;
    private OnDrawerCloseListener closeListener;
    private OnDrawerScrollListener scrollListener;

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public interface OnDrawerScrollListener {
        void onScrollStarted();

        void onScrolling(int top, float openFraction);

        void onScrollEnded();
    }

    public SuperSlidingDrawer(Context context) {
        this(context, null);
    }

    public SuperSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setExpandedOffset(int offset) {
        this.expandedOffset = offset;
    }

    public void setCollapsedOffset(int offset) {
        this.collapsedOffset = offset;
    }

    public void setClosedOnTouchOutside(boolean closedOnTouchOutside) {
        this.closedOnTouchOutside = closedOnTouchOutside;
    }

    public void setIsDragFullView(boolean dragFullView) {
        this.dragFullView = dragFullView;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        this.openListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
        this.scrollListener = listener;
    }

    public void lock() {
        this.locked = true;
    }

    public void unlock() {
        this.locked = false;
    }

    public boolean isOpened() {
        return this.opened;
    }

    /**
     * Before layout the height is 0, so the display height is used instead. Example: height 1920,
     * collapsedOffset 200 and expandedOffset 300 give 1720. The max keeps the closed position from
     * ever lying above the open one.
     */
    private float closedPosition() {
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        return Math.max(this.expandedOffset, height - this.collapsedOffset);
    }

    private void moveTo(float top) {
        this.position = top;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(top);
        }
        if (this.scrollListener != null) {
            float range = closedPosition() - this.expandedOffset;
            // Example: closed 1720, open 300 and top 1010 give (1720 - 1010) / 1420 = 0.5. An
            // empty range counts as fully open, and the clamp keeps the fraction within 0..1.
            float fraction = range > 0 ? (closedPosition() - top) / range : 1f;
            this.scrollListener.onScrolling((int) top, Math.max(0f, Math.min(1f, fraction)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout resets the children, so their offset is applied again. An open drawer goes to
        // expandedOffset; otherwise the children take the last position, or the closed position
        // before the first move.
        moveTo(this.opened ? this.expandedOffset : (this.position < 0 ? closedPosition() : this.position));
    }

    /** Opens at once, without sliding. */
    public void open() {
        // Cancelling first keeps a running slide from moving the children afterwards; that slide's
        // cancel flag then makes it skip onSettled.
        cancelAnimation();
        this.opened = true;
        moveTo(this.expandedOffset);
        if (this.openListener != null) {
            this.openListener.onDrawerOpened();
        }
    }

    public void animateOpen() {
        slideTo(this.expandedOffset, true);
    }

    public void animateClose() {
        slideTo(closedPosition(), false);
    }

    private void cancelAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }

    private void slideTo(float target, final boolean open) {
        cancelAnimation();
        // Starting from the current position lets a slide that reverses a half-finished one carry
        // on from where the children are.
        float from = this.position < 0 ? closedPosition() : this.position;
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStarted();
        }
        this.animator = ValueAnimator.ofFloat(from, target);
        this.animator.setDuration(ANIMATION_DURATION);
        this.animator.addUpdateListener(animation -> moveTo((Float) animation.getAnimatedValue()));
        this.animator.addListener(new AnimatorListenerAdapter() {
            // cancel also triggers onAnimationEnd, so this flag keeps a replaced slide from
            // settling in its own, stale direction.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                this.canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (this.canceled) {
                    return;
                }
                onSettled(open);
            }
        });
        this.animator.start();
    }

    private void onSettled(boolean open) {
        // opened changes only here and in open, so during a slide it still holds the state the
        // slide started from.
        this.opened = open;
        if (this.scrollListener != null) {
            this.scrollListener.onScrollEnded();
        }
        if (open) {
            if (this.openListener != null) {
                this.openListener.onDrawerOpened();
            }
        } else if (this.closeListener != null) {
            this.closeListener.onDrawerClosed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downY = ev.getRawY();
            this.downPosition = this.position;
            this.dragging = false;
            // The children are shifted down by position, so a down above it lies outside the open
            // content. Intercepting it keeps the tap from reaching a child so that it can close
            // the drawer.
            if (this.closedOnTouchOutside && this.opened && ev.getY() < this.position) {
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !this.locked && this.dragFullView) {
            // Raw screen coordinates keep the measure steady while the children move under the
            // finger. Only a move past the touch slop becomes a drag, so small jitters still reach
            // the children as taps.
            if (Math.abs(ev.getRawY() - this.downY) > this.touchSlop) {
                this.dragging = true;
                if (this.scrollListener != null) {
                    this.scrollListener.onScrollStarted();
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The drawer claims the down only for a tap above open content; for any other down
                // it declines the rest of the gesture unless it later intercepts.
                return this.closedOnTouchOutside && this.opened && ev.getY() < this.position;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    float top = this.downPosition + ev.getRawY() - this.downY;
                    // The drag is clamped between expandedOffset and the closed position, so the
                    // panel never leaves those bounds.
                    moveTo(Math.max(this.expandedOffset, Math.min(closedPosition(), top)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    // A release below the middle closes the drawer; otherwise it opens. Example:
                    // with open 300 and closed 1720 the middle is 1010, so letting go at 1100
                    // slides closed and at 900 slides open.
                    float middle = (this.expandedOffset + closedPosition()) / 2;
                    if (this.position > middle) {
                        animateClose();
                    } else {
                        animateOpen();
                    }
                } else if (this.closedOnTouchOutside && ev.getY() < this.position) {
                    animateClose();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
