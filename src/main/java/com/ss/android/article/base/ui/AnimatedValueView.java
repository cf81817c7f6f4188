/*
 * Keeps one repeating animator running only while the view is both visible and attached;
 * setVisibility and the attach and detach hooks start or stop it. The value stored through
 * setAnimatedValue becomes an opacity in onDraw, which draws the set picture stretched over the
 * view or a gray dot.
 */
package com.ss.android.article.base.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The loading mark of LoadingFlashView: while shown it flashes (its opacity runs from faint to
 * full and back); the picture is the one set by setLoadingImageRes, or a plain dot.
 */
public class AnimatedValueView extends View {
    private static final int DEFAULT_SIZE_DP = 36;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float animatedValue;
    private Drawable loadingImage;
    private ValueAnimator animator;

    public AnimatedValueView(Context context) {
        super(context);
        paint.setColor(0xFFCACACA);
    }

    /**
     * Stores the 0 to 1 fraction that onDraw turns into opacity; it does not redraw by itself.
     */
    static void setAnimatedValue(AnimatedValueView view, float value) {
        view.animatedValue = value;
    }

    public void setLoadingImageRes(int resId) {
        // A zero id clears the picture and brings back the dot; the layout is requested again
        // because the measured size follows the picture.
        loadingImage = resId != 0 ? getResources().getDrawable(resId) : null;
        requestLayout();
        invalidate();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void startFlash() {
        // A running animator is kept, so repeated visible calls never stack animators.
        if (animator != null) {
            return;
        }
        // Runs 0 to 1 in 600 ms, then back, forever, so one faint-full-faint cycle takes 1.2 s.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new AnimatorUpdateListener(this));
        animator.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both visibility and a window are needed; visible while detached stops it, and
        // onAttachedToWindow starts it later.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startFlash();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startFlash();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, at density 3 the default is 108 px; resolveSize then fits each side into
        // the parent's limits.
        int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = loadingImage != null && loadingImage.getIntrinsicWidth() > 0 ? loadingImage.getIntrinsicWidth() : defaultSize;
        int height = loadingImage != null && loadingImage.getIntrinsicHeight() > 0 ? loadingImage.getIntrinsicHeight() : defaultSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Opacity runs from 30% to full: value 0 gives 76, 0.5 gives 165, 1 gives 255.
        int alpha = (int) (255 * (0.3f + 0.7f * animatedValue));
        if (loadingImage != null) {
            loadingImage.setBounds(0, 0, getWidth(), getHeight());
            loadingImage.setAlpha(alpha);
            loadingImage.draw(canvas);
        } else {
            paint.setAlpha(alpha);
            // The radius is a quarter of the shorter side, so the dot spans half of it.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
        }
    }
}
