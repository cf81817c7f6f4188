package com.ss.android.article.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout whose content can be swiped away. A swipe to the right is the swipe back: the content
 * follows the finger with a shadow at its left edge and, let go past a third of the width, slides
 * out and the page is closed (the swipe-back or finish listener is told, else the activity
 * finishes); let go earlier, it slides back. Vertical drags belong to the delegate, which hears the
 * offset and the background alpha and decides on release. The delegate also decides whether a
 * drag in a direction is taken: 0 right, 1 left, 2 down, 3 up (the way the finger moves).
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int DIRECTION_RIGHT = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_UP = 3;

    private static final int SLIDE_DURATION = 200;

    /** Marks a screen that can be left by a swipe. */
    public interface SwipeBackListener {
    }

    public interface OnSwipeListener {
        boolean shouldInterceptTouch(MotionEvent event, int direction);

        void onSwipeProgress(int offset, int alpha);

        /** The finger lifts after a drag: the delegate snaps the content back or lets it leave. */
        void onSwipeReleased(int offset, int alpha);
    }

    /** Told of a vertical drag: how far it went (a share of the height) and whether the page fades. */
    public interface DragVerticalListener {
        void onDragOffset(float dragOffset, boolean fade);

        /** A vertical drag starts: the page's header gets out of the way. */
        void dismissHeader();
    }

    /** Told when a swipe back has taken the content away; it closes the page. */
    public interface FinishListener {
        void onFinish();
    }

    /** Told when a swipe back has taken the content away, for a layout that is a panel of its page. */
    public interface OnSwipeBackListener {
        void onSwipeBack();
    }

    private final int touchSlop;
    private final Drawable shadow;
    private final int shadowWidth;
    private OnSwipeListener delegate;
    private FinishListener finishListener;
    private OnSwipeBackListener swipeBackListener;
    private DragVerticalListener dragVerticalListener;
    private boolean transparencyEnabled;
    private boolean drawShadow = true;
    private boolean dragging;
    private boolean horizontal;
    private float downX;
    private float downY;
    private int offset;
    private int offsetX;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x00000000, 0x44000000});
        shadowWidth = (int) (10 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setSwipeBackDelegate(OnSwipeListener delegate) {
        this.delegate = delegate;
    }

    public void setOnFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public void setOnFinishListener(OnSwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    public void setDragVerticalListener(DragVerticalListener listener) {
        this.dragVerticalListener = listener;
    }

    /** With transparency, the background fades as the content is dragged away. */
    public void setTransparencyEnabled(boolean enabled) {
        this.transparencyEnabled = enabled;
    }

    /** Whether a shadow is drawn at the left edge of the content during a swipe back. */
    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev);
            default:
                return dragging;
        }
    }

    /** Decides, once the finger has moved past the touch slop, whether this drag is taken. */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            horizontal = false;
            dragging = delegate != null && delegate.shouldInterceptTouch(ev, dy > 0 ? DIRECTION_DOWN : DIRECTION_UP);
            if (dragging && dragVerticalListener != null) {
                dragVerticalListener.dismissHeader();
            }
        } else if (dx > touchSlop) {
            horizontal = true;
            dragging = delegate == null || delegate.shouldInterceptTouch(ev, DIRECTION_RIGHT);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // A touch no child takes still reaches here: the layout follows it to see whether it
            // becomes a swipe.
            if (!isEnabled()) {
                return super.onTouchEvent(ev);
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                super.onTouchEvent(ev);
                return true;
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !startDrag(ev)) {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (horizontal) {
                    setOffsetX(Math.max(0, (int) (ev.getX() - downX)));
                } else {
                    setOffset((int) (ev.getY() - downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (horizontal) {
                    boolean leave = ev.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && offsetX > getWidth() / 3;
                    slideTo(leave ? getWidth() : 0, leave);
                } else if (delegate != null) {
                    delegate.onSwipeReleased(offset, alphaFor(offset, getHeight()));
                }
                return true;
            default:
                return true;
        }
    }

    private static int alphaFor(int offset, int size) {
        return size > 0 ? Math.max(0, 255 - 255 * Math.abs(offset) / size) : 255;
    }

    private void setBackgroundAlpha(int alpha) {
        Drawable background = getBackground();
        if (transparencyEnabled && background != null) {
            background.setAlpha(alpha);
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        int height = getHeight();
        int alpha = alphaFor(offset, height);
        setBackgroundAlpha(alpha);
        if (delegate != null) {
            delegate.onSwipeProgress(offset, alpha);
        }
        if (dragVerticalListener != null) {
            dragVerticalListener.onDragOffset(height > 0 ? Math.abs(offset) / (float) height : 0f, transparencyEnabled);
        }
    }

    private void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offsetX);
        }
        setBackgroundAlpha(alphaFor(offsetX, getWidth()));
        invalidate();
    }

    /** Slides the content to x; when it has left, the page is closed. */
    private void slideTo(final int x, final boolean leave) {
        ValueAnimator animator = ValueAnimator.ofInt(offsetX, x).setDuration(SLIDE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffsetX((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (leave) {
                    onSwipedBack();
                }
            }
        });
        animator.start();
    }

    private void onSwipedBack() {
        if (swipeBackListener != null) {
            swipeBackListener.onSwipeBack();
            // The layout stays with its page (a panel that is now closed): its content is put back.
            setOffsetX(0);
        }
        if (finishListener != null) {
            finishListener.onFinish();
        } else if (swipeBackListener == null && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawShadow && offsetX > 0) {
            shadow.setBounds(offsetX - shadowWidth, 0, offsetX, getHeight());
            shadow.draw(canvas);
        }
    }
}
