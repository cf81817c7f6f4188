/*
 * Maps touches along a horizontal track to an integer progress and draws the result. onDraw and
 * trackTo both use trackLeft and trackWidth, so a drawn position and the touch that produced it
 * always agree. The track is inset on both sides by the dragging radius, so the enlarged thumb is
 * not clipped at 0 or at 100. setProgress reports changes with fromUser false. Touch changes are
 * reported with fromUser true, between onStartTrackingTouch and onStopTrackingTouch.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A thin seek bar drawn by hand: a track, the buffered (secondary) part, the played part and a
 * round thumb, all in percent (0..100). Dragging moves the thumb, grows it to the dragging radius
 * and reports to the listener as a user change.
 */
public class SSSeekBar extends View {
    /**
     * Full-scale value: every progress is clamped to 0..MAX, and a screen position is progress /
     * MAX of the track width.
     */
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int secondaryProgress;
    /**
     * The three sizes below are in pixels; the constructor derives them from dp values.
     */
    private float thumbRadius;
    private float thumbRadiusOnDragging;
    private float trackHeight;
    private boolean dragging;
    private OnSSSeekBarChangeListener listener;

    public SSSeekBar(Context context) {
        this(context, null);
    }

    public SSSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For example, at density 2 this gives a thumb radius of 12 px, a dragging radius of 16 px
        // and a track height of 4 px.
        float density = context.getResources().getDisplayMetrics().density;
        this.thumbRadius = 6 * density;
        this.thumbRadiusOnDragging = 8 * density;
        this.trackHeight = 2 * density;
    }

    public void setOnSSSeekBarChangeListener(OnSSSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * The value is clamped first, so 150 is stored as 100. The listener and the redraw fire only
     * when the clamped value differs, so setting the same value again sends no callback.
     */
    public void setProgress(int progress) {
        int p = clamp(progress);
        if (p != this.progress) {
            this.progress = p;
            if (this.listener != null) {
                this.listener.onProgressChanged(this, p, false);
            }
            invalidate();
        }
    }

    public int getSecondaryProgress() {
        return this.secondaryProgress;
    }

    /**
     * Gets no listener callback and always redraws, even when the value is unchanged.
     */
    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = clamp(secondaryProgress);
        invalidate();
    }

    public void setThumbRadius(float radius) {
        this.thumbRadius = radius;
        invalidate();
    }

    /**
     * This radius also sets the track inset, so changing it moves the track ends and changes the
     * touch-to-progress mapping.
     */
    public void setThumbRadiusOnDragging(float radius) {
        this.thumbRadiusOnDragging = radius;
        invalidate();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(MAX, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + this.thumbRadiusOnDragging;
    }

    /**
     * With a 300 px view, no padding and a 16 px dragging radius, trackLeft is 16 and the width is
     * 300 - 16 - 16 = 268. The max keeps a very narrow view from giving a negative width.
     */
    private float trackWidth() {
        return Math.max(0, getWidth() - getPaddingRight() - this.thumbRadiusOnDragging - trackLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float width = trackWidth();
        float cy = getHeight() / 2.0F;
        float half = this.trackHeight / 2;
        this.paint.setColor(0x66FFFFFF);
        canvas.drawRect(left, cy - half, left + width, cy + half, this.paint);
        this.paint.setColor(0xAAFFFFFF);
        // The buffered part spans secondaryProgress / MAX of the track; secondary 50 on a 268 px
        // track ends 134 px after left.
        canvas.drawRect(left, cy - half, left + width * this.secondaryProgress / MAX, cy + half, this.paint);
        this.paint.setColor(Color.rgb(0xF8, 0x59, 0x59));
        // The thumb centre is also the end of the played part; progress 25 on the 268 px track
        // gives 16 + 67 = 83.
        float x = left + width * this.progress / MAX;
        canvas.drawRect(left, cy - half, x, cy + half, this.paint);
        this.paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, this.dragging ? this.thumbRadiusOnDragging : this.thumbRadius, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views while the bar is disabled or not
        // clickable.
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the drag has
                    // begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (this.listener != null) {
                    this.listener.onStartTrackingTouch(this);
                }
                // A press jumps the thumb straight to the finger instead of waiting for a move.
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last x is applied before dragging is cleared, so a release off the track
                // still settles on 0 or MAX.
                trackTo(event.getX());
                this.dragging = false;
                if (this.listener != null) {
                    this.listener.onStopTrackingTouch(this);
                }
                // Redraws so the thumb shrinks back to thumbRadius.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTo(float x) {
        float width = trackWidth();
        // The offset from trackLeft is scaled to 0..MAX and rounded. With x = 150, left 16 and
        // width 268, this gives round(134 * 100 / 268) = 50. A zero-width track gives 0.
        int p = width > 0 ? clamp(Math.round((x - trackLeft()) * MAX / width)) : 0;
        if (p != this.progress) {
            this.progress = p;
            if (this.listener != null) {
                this.listener.onProgressChanged(this, p, true);
            }
        }
        // Redraws even without a progress change, so the thumb-size change at press time shows.
        invalidate();
    }

    public interface OnSSSeekBarChangeListener {
        void onProgressChanged(SSSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SSSeekBar seekBar);

        void onStopTrackingTouch(SSSeekBar seekBar);
    }
}
