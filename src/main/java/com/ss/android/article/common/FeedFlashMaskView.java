/*
 * Covers the whole view with a rectangle filled by a two-color diagonal linear gradient taken from
 * color resources. The gradient starts at horizontal offset gradientX and is mirrored beyond one
 * view width. A new shader is built on every draw, so changing gradientX and invalidating shifts
 * the band. getShiningAnimator lazily creates a repeating two-second ValueAnimator from 0 to 1
 * that feeds a FlashMaskUpdateListener. cancelAnimation removes that animator's update listeners
 * and stops it, and it runs on detach and whenever the view becomes GONE.
 */
package com.ss.android.article.common;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class FeedFlashMaskView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    /**
     * Left x of the gradient. It is package-visible and is not changed anywhere in this class.
     */
    int gradientX;
    private ValueAnimator shiningAnimator;
    private final int duration = 2000;
    /**
     * Constructed with this view; it receives each frame of shiningAnimator.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new FlashMaskUpdateListener(this);

    public FeedFlashMaskView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public FeedFlashMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public FeedFlashMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16152, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16152, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        paint = new Paint();
        // The paint's alpha of 128 (out of 255) is kept once the shader is attached, so the
        // gradient draws half transparent.
        paint.setAlpha(128);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 16153, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 16153, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // A new LinearGradient is built on each draw because gradientX and the view size can
        // change between frames.
        paint.setShader(createShader());
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    public void cancelAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16155, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16155, new Class[0], Void.TYPE);
            return;
        }
        if (shiningAnimator != null) {
            // Listeners are removed before cancel so no further update reaches this view; calling
            // this with no animator created does nothing.
            shiningAnimator.removeAllUpdateListeners();
            shiningAnimator.cancel();
        }
    }

    private Shader createShader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16156, new Class[0], Shader.class)) {
            return (Shader) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16156, new Class[0], Shader.class);
        }
        int startColor = getResources().getColor(R.color.feed_place_holder_mask_edge);
        int endColor = getResources().getColor(R.color.feed_place_holder_gray);
        // Example: with width 100 and gradientX 30, the gradient runs from (30,0) to (130,height),
        // and MIRROR reflects the two colors outside that span.
        return new LinearGradient(gradientX, 0, gradientX + getWidth(), getHeight(), new int[]{startColor, endColor}, null, Shader.TileMode.MIRROR);
    }


    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16157, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16157, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 16158, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 16158, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setVisibility(visibility);
        // Only GONE stops the animation; INVISIBLE leaves it running.
        if (visibility == GONE) {
            cancelAnimation();
        }
    }

    private Animator getShiningAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16159, new Class[0], Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16159, new Class[0], Animator.class);
        }
        // The animator is created once and reused on later calls.
        if (shiningAnimator != null) {
            return shiningAnimator;
        }
        shiningAnimator = ValueAnimator.ofFloat(0F, 1F);
        shiningAnimator.setDuration(duration);
        shiningAnimator.setFloatValues();
        // A repeat count of -1 equals ValueAnimator.INFINITE, so the animator loops until it is
        // cancelled.
        shiningAnimator.setRepeatCount(-1);
        shiningAnimator.setRepeatMode(ValueAnimator.RESTART);
        shiningAnimator.addUpdateListener(updateListener);
        return shiningAnimator;
    }


}
