/*
 * ViewDragHelper turns left-edge drags into horizontal moves of child 0. Drags, updateProgress and
 * smoothSlideOut all pass through dispatchSlide, which stores slideFraction, tells the listeners
 * and redraws. drawChild paints the preview before the panel, so the panel covers it. The preview
 * is clipped to the uncovered strip and scaled from scaleProportion toward 1 as the panel opens.
 * previousView, with its optional background, wins over customPreviewDrawable. Listener lists are
 * copied before each loop, so a callback may add or replace listeners.
 */
package com.bytedance.article.slide.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-back container. Its first child is the panel: dragged from the left edge it follows the
 * finger, and the previous screen's content (or a custom drawable) is drawn in the uncovered part,
 * shifted by the preview offset. Listeners get the open fraction (0 closed, 1 fully open, which
 * the activity takes as "finish"), drag-state changes and the settle result.
 */
public class SlideFrameLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private final List<SlidePanelListener> listeners = new ArrayList<>();
    /**
     * When false, touches get the plain FrameLayout handling and no drag can start.
     */
    private boolean slideable = true;
    /**
     * When true, and the preview is not forced, the preview is clipped to the strip left of the
     * panel.
     */
    private boolean needClipRect = true;
    private boolean forceDrawPreview;
    /**
     * Preview scale while closed; 1 means no scaling.
     */
    private float scaleProportion = 1.0F;
    /** Open fraction of the panel, 0..1. */
    private float slideFraction;
    private View previousView;
    private float previewOffset;
    private Drawable previewBackground;
    private Drawable customPreviewDrawable;
    /**
     * updatePreview treats a non-null value as meaning a task is already posted.
     */
    PreviewInfo pendingPreview;

    public SlideFrameLayout(Context context) {
        this(context, null);
    }

    public SlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dragHelper = ViewDragHelper.create(this, 1.0F, new DragCallback());
        // Only left-edge drags are tracked. tryCaptureView refuses ordinary captures, so the panel
        // moves only after onEdgeDragStarted.
        this.dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public boolean isSlideable() {
        return this.slideable;
    }

    public void setPanelSlideListener(SlidePanelListener listener) {
        // Replaces every listener; passing null leaves none.
        this.listeners.clear();
        addSlidePanelListener(listener);
    }

    public void setSlidePanelListener(SlidePanelListener listener) {
        setPanelSlideListener(listener);
    }

    public void addSlidePanelListener(SlidePanelListener listener) {
        // Null and a listener already added are ignored, so each one is told once per event.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void setActivityTransitionScaleProportion(float proportion) {
        this.scaleProportion = proportion;
    }

    public void setNeedClipRect(boolean needClipRect) {
        this.needClipRect = needClipRect;
    }

    public void setForceDrawPreview(boolean forceDrawPreview) {
        this.forceDrawPreview = forceDrawPreview;
        invalidate();
    }

    public void setCustomPreviewDrawable(Drawable drawable) {
        this.customPreviewDrawable = drawable;
        invalidate();
    }

    /** Shows a custom drawable behind the panel, shifted by offset pixels. */
    public void updatePreviewDrawable(float offset, Drawable drawable) {
        // previousView is cleared because drawPreview prefers it over the drawable.
        this.customPreviewDrawable = drawable;
        this.previousView = null;
        this.previewOffset = offset;
        invalidate();
    }

    /** Queues the previous content for the next frame; a later call replaces a pending one. */
    public void updatePreview(View previous, float offset, Drawable background) {
        // Several calls within one frame post one task, and the last PreviewInfo wins.
        boolean posted = this.pendingPreview != null;
        this.pendingPreview = new PreviewInfo(previous, offset, background);
        if (!posted) {
            post(new SlidePreviewTask(this));
        }
    }

    public void offsetPreviousSnapshot(View previous, float offset, Drawable background) {
        applyPreview(previous, offset, background);
    }

    public void setPreviousView(View previous, int offset, Drawable background) {
        applyPreview(previous, offset, background);
    }

    /**
     * Applies a preview at once, with no posting. Both direct setters share it.
     */
    void applyPreview(View previous, float offset, Drawable background) {
        this.previousView = previous;
        this.previewOffset = offset;
        this.previewBackground = background;
        invalidate();
    }

    /** Moves the panel to the given open fraction, as a drag would. */
    public void updateProgress(float progress, boolean fromDrag) {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        // Clamped so the panel never goes left of closed or past one width.
        progress = Math.max(0.0F, Math.min(1.0F, progress));
        // Moves by the difference from the current left. At width 1080, progress 0.5 targets 540,
        // so a panel at 200 moves by 340.
        panel.offsetLeftAndRight((int) (progress * getWidth()) - panel.getLeft());
        dispatchSlide(panel, progress);
    }

    /** Puts the panel back and forgets the preview. */
    public void reset() {
        View panel = getPanel();
        // Listeners are not told; slideFraction is zeroed directly.
        if (panel != null && panel.getLeft() != 0) {
            panel.offsetLeftAndRight(-panel.getLeft());
        }
        this.slideFraction = 0.0F;
        this.previousView = null;
        this.previewBackground = null;
        this.pendingPreview = null;
        invalidate();
    }

    /** Animates the panel out to the right, then calls callback (may be null). */
    public void smoothSlideOut(final SlideCallback callback, int duration, Interpolator interpolator) {
        final View panel = getPanel();
        // With nothing to animate, the callback runs at once, so callers always get it.
        if (panel == null || getWidth() == 0) {
            if (callback != null) {
                callback.onSlideOut();
            }
            return;
        }
        // Starts from the current fraction, so a panel at 0.4 continues to 1 rather than jumping
        // back.
        ValueAnimator animator = ValueAnimator.ofFloat(this.slideFraction, 1.0F);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through updateProgress, so listeners see every fraction up to 1.
                updateProgress((Float) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator also calls onAnimationEnd after cancel, so the callback runs then too.
                if (callback != null) {
                    callback.onSlideOut();
                }
            }
        });
        animator.start();
    }

    private View getPanel() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void dispatchSlide(View panel, float fraction) {
        this.slideFraction = fraction;
        for (SlidePanelListener listener : new ArrayList<>(this.listeners)) {
            listener.onPanelSlide(panel, fraction);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.slideable) {
            return super.onInterceptTouchEvent(ev);
        }
        // A RuntimeException from the helper is treated as not intercepting, and the event goes on
        // to the children.
        try {
            return this.dragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.slideable) {
            return super.onTouchEvent(ev);
        }
        try {
            this.dragHelper.processTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a settle started in onViewReleased. Posting another frame keeps computeScroll
        // running until it ends.
        boolean settling = this.dragHelper.continueSettling(true);
        if (settling) {
            postInvalidateOnAnimation();
        }
        View panel = getPanel();
        if (panel != null) {
            // Runs on every computeScroll, so listeners also get settling false on ordinary
            // redraws.
            for (SlidePanelListener listener : new ArrayList<>(this.listeners)) {
                listener.continueSettling(panel, settling);
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The preview is drawn only while the panel is moved right or drawing is forced.
        if (child == getPanel() && (child.getLeft() > 0 || this.forceDrawPreview)) {
            drawPreview(canvas, child.getLeft());
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private void drawPreview(Canvas canvas, int panelLeft) {
        // Saving and restoring to this count keeps the clip, translate and scale out of the
        // panel's own drawing.
        int save = canvas.save();
        if (this.needClipRect && !this.forceDrawPreview) {
            canvas.clipRect(0, 0, panelLeft, getHeight());
        }
        canvas.translate(this.previewOffset, 0.0F);
        // Goes from scaleProportion when closed to 1 when open. For example, proportion 0.9 at
        // fraction 0.5 gives 0.95.
        float scale = this.scaleProportion + (1.0F - this.scaleProportion) * this.slideFraction;
        if (scale != 1.0F) {
            // Scaling about the centre shrinks the preview evenly on all sides.
            canvas.scale(scale, scale, getWidth() / 2.0F, getHeight() / 2.0F);
        }
        // The background is drawn under previousView and only with it; customPreviewDrawable is
        // drawn alone.
        if (this.previousView != null) {
            if (this.previewBackground != null) {
                this.previewBackground.setBounds(0, 0, getWidth(), getHeight());
                this.previewBackground.draw(canvas);
            }
            this.previousView.draw(canvas);
        } else if (this.customPreviewDrawable != null) {
            this.customPreviewDrawable.setBounds(0, 0, getWidth(), getHeight());
            this.customPreviewDrawable.draw(canvas);
        }
        canvas.restoreToCount(save);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View panel = getPanel();
            if (slideable && panel != null) {
                dragHelper.captureChildView(panel, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the panel between closed (0) and fully off to the right (width).
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Fraction is left / width, so 540 of 1080 gives 0.5. A zero width reports 0 instead
            // of dividing by zero.
            dispatchSlide(changedView, getWidth() > 0 ? (float) left / getWidth() : 0.0F);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Any rightward fling opens and any leftward fling closes, wherever the panel is. With
            // no velocity, being past half width decides: 600 of 1080 opens.
            boolean open = xvel > 0 || (xvel == 0 && releasedChild.getLeft() > width / 2);
            // Settling happens frame by frame in computeScroll; invalidate starts that loop.
            dragHelper.settleCapturedViewAt(open ? width : 0, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Forwards the helper's state, for example STATE_DRAGGING while the finger moves and
            // STATE_SETTLING after release.
            for (SlidePanelListener listener : new ArrayList<>(listeners)) {
                listener.onSlideStateChanged(state);
            }
        }
    }

    /**
     * Holds the arguments of the latest updatePreview call until the posted task uses them.
     */
    static class PreviewInfo {
        final View view;
        final float offset;
        final Drawable background;

        PreviewInfo(View view, float offset, Drawable background) {
            this.view = view;
            this.offset = offset;
            this.background = background;
        }
    }

    public interface SlidePanelListener {
        void onSlideStateChanged(int newState);

        /** slideOffset: the open fraction, 0 (closed) to 1 (fully open). */
        void onPanelSlide(View panel, float slideOffset);

        /**
         * Called from every computeScroll with the result of continueSettling.
         */
        void continueSettling(View panel, boolean settling);
    }

    public interface SlideCallback {
        /**
         * Called after smoothSlideOut's animation ends, or at once when there is nothing to
         * animate.
         */
        void onSlideOut();
    }
}
