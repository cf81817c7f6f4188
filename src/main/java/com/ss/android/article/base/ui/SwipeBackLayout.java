package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout whose content can be dragged up or down to leave the screen. The delegate decides
 * whether a drag in a direction (0 left, 1 right, 2 up, 3 down) is taken, and hears the offset and
 * the background alpha while the drag goes on. Dragged past a quarter of the height, the activity
 * finishes; released earlier, the content springs back.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_UP = 2;
    public static final int DIRECTION_DOWN = 3;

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

    /** Told when a swipe has taken the content away; it then closes what the layout shows. */
    public interface OnFinishListener {
        void onFinish();
    }

    private final int touchSlop;
    private OnSwipeListener delegate;
    private OnFinishListener finishListener;
    private DragVerticalListener dragVerticalListener;
    private boolean transparencyEnabled;
    private boolean dragging;
    private float downX;
    private float downY;
    private int offset;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackDelegate(OnSwipeListener delegate) {
        this.delegate = delegate;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void setDragVerticalListener(DragVerticalListener listener) {
        this.dragVerticalListener = listener;
    }

    /** With transparency, the background fades as the content is dragged away. */
    public void setTransparencyEnabled(boolean enabled) {
        this.transparencyEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || delegate == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = delegate.shouldInterceptTouch(ev, dy < 0 ? DIRECTION_UP : DIRECTION_DOWN);
                    if (dragging && dragVerticalListener != null) {
                        dragVerticalListener.dismissHeader();
                    }
                } else if (Math.abs(dx) > touchSlop) {
                    dragging = delegate.shouldInterceptTouch(ev, dx < 0 ? DIRECTION_LEFT : DIRECTION_RIGHT);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset((int) (ev.getY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (delegate != null) {
                    delegate.onSwipeReleased(offset, alphaFor(offset));
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getHeight() > 0
                        && Math.abs(offset) > getHeight() / 4 && finishListener != null) {
                    finishListener.onFinish();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getHeight() > 0
                        && Math.abs(offset) > getHeight() / 4 && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    private int alphaFor(int offset) {
        int height = getHeight();
        return height > 0 ? Math.max(0, 255 - 255 * Math.abs(offset) / height) : 255;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        int height = getHeight();
        int alpha = alphaFor(offset);
        if (transparencyEnabled) {
            Drawable background = getBackground();
            if (background != null) {
                background.setAlpha(alpha);
            }
        }
        if (delegate != null) {
            delegate.onSwipeProgress(offset, alpha);
        }
        if (dragVerticalListener != null) {
            dragVerticalListener.onDragOffset(height > 0 ? Math.abs(offset) / (float) height : 0f, transparencyEnabled);
        }
    }
}
