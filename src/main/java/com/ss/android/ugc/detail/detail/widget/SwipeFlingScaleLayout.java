package com.ss.android.ugc.detail.detail.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The detail page's frame that a downward fling closes: the content slides out and shrinks, then
 * the activity finishes; a short drag springs back.
 */
public class SwipeFlingScaleLayout extends FrameLayout {
    SwipeListener swipeListener;
    View contentView;
    boolean exited;
    Activity activity;
    float flingVelocity;
    private Listener listener;

    public SwipeFlingScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public boolean isExited() {
        return exited;
    }

    /**
     * Slides the content out downwards (a positive velocity) and finishes the activity at the
     * end, or springs it back (velocity 0 or less).
     */
    public void startFling(float velocity, String tag) {
        if (contentView == null || exited) {
            return;
        }
        flingVelocity = velocity;
        if (velocity > 0) {
            if (listener != null) {
                listener.hideOverlays();
                listener.pausePlayback();
            }
            ValueAnimator animator = ValueAnimator.ofFloat(contentView.getTranslationY(), getHeight());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float y = (Float) animation.getAnimatedValue();
                    contentView.setTranslationY(y);
                    float scale = getHeight() > 0 ? 1f - 0.5f * y / getHeight() : 1f;
                    contentView.setScaleX(scale);
                    contentView.setScaleY(scale);
                }
            });
            animator.addListener(new SwipeFlingVisibilityListener(this, false));
            animator.setDuration(200).start();
        } else {
            contentView.animate().translationY(0).scaleX(1f).scaleY(1f).setDuration(200)
                    .setListener(new SwipeFlingEndListener(this)).start();
            if (listener != null) {
                listener.showOverlays();
            }
        }
    }

    /**
     * The detail page that the frame closes.
     */
    public interface Listener {
        void hideOverlays();

        void showOverlays();

        void pausePlayback();

        void onGestureFinish(boolean fromTouch);

        void onSwipeEnd();
    }

    /**
     * Told when the slide-out or spring-back animations start and end.
     */
    public interface SwipeListener {
        void onExitStart();

        void onExitEnd(boolean visible);

        void onRestoreEnd();
    }
}
