/*
 * Draws three white filled bars along its bottom edge and runs a looping animation while visible.
 * The bar rectangles and paint are built on the first draw from the view's size and reused
 * afterward. Making the view VISIBLE builds, if needed, an AnimatorSet of three int animators and
 * starts it; each animator reports to its own update listener, built with this view. Hiding the
 * view while the set runs, or detaching it, cancels and drops the set, so the next VISIBLE call
 * builds a new one.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PlayingCornerMarkView extends View {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Package-private, so the same-package bar listeners can reach the rectangles.
     */
    Rect barLeft;
    Rect barMiddle;
    Rect barRight;
    private Paint paint;
    List<Rect> bars;
    private AnimatorSet animatorSet;

    private ValueAnimator.AnimatorUpdateListener shortDelayUpdater = new CornerMarkLeftBarListener(this);
    private ValueAnimator.AnimatorUpdateListener noDelayUpdater = new CornerMarkMiddleBarListener(this);
    private ValueAnimator.AnimatorUpdateListener longDelayUpdater = new CornerMarkRightBarListener(this);


    public PlayingCornerMarkView(Context context) {
        super(context);
    }

    public PlayingCornerMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayingCornerMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, redirectTarget, false, 11444, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, redirectTarget, false, 11444, new Class[]{Canvas.class}, Void.TYPE);
            return;
        } else {
            super.onDraw(canvas);
            // Geometry is computed once. A size change after the first draw keeps the old
            // rectangles, since bars is not cleared here.
            if (CollectionUtils.isEmpty(bars)) {
                bars = new ArrayList<>();
                int width = this.getWidth();
                // barWidth, the value dip2Px returns for 4 dp, is the unit for bar heights: the
                // left, middle and right bars rise 2, 1 and 3 units from the bottom.
                int barWidth = (int) ViewUtils.dip2Px(this.getContext(), 4.0f);
                int left = width / 5;
                int top = getHeight() - barWidth * 2;
                int right = left;
                int bottom = getHeight();
                // Each bar is one fifth of the width, placed in fifths 0, 2 and 4. Example: width
                // 100, height 40 and barWidth 8 give left (0,24,20,40), middle (40,32,60,40) and
                // right (80,16,100,40).
                barLeft = new Rect(0, top, right, bottom);
                bars.add(barLeft);

                left = left * 2;
                top = getHeight() - barWidth;
                // right still holds width / 5 here, so the middle bar is one fifth wide.
                right = left + right;
                bottom = getHeight();
                barMiddle = new Rect(left, top, right, bottom);
                bars.add(barMiddle);

                left = left * 2;
                top = getHeight() - barWidth * 3;
                right = left + width / 5;
                bottom = getHeight();
                barRight = new Rect(left, top, right, bottom);
                bars.add(barRight);

                paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
            }
            for (Rect rect : bars) {
                if (rect != null) {
                    canvas.drawRect(rect, paint);
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, redirectTarget, false, 11445, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, redirectTarget, false, 11445, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        } else {
            super.setVisibility(visibility);
            // startAnimation builds the set only when none exists, so animatorSet is non-null
            // before start() is called.
            if (visibility == VISIBLE) {
                startAnimation();
                animatorSet.start();
            } else {
                // A set that exists but is not running is kept for reuse.
                if (animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.cancel();
                    animatorSet = null;
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 11446, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 11446, new Class[0], Void.TYPE);
            return;
        } else {
            super.onDetachedFromWindow();
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
                animatorSet = null;
            }
        }
    }

    private void startAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 11447, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 11447, new Class[0], Void.TYPE);
            return;
        } else {
            if (animatorSet == null) {
                ValueAnimator animLeft = createBarAnimator();
                animLeft.addUpdateListener(shortDelayUpdater);
                // Start delays of 250 ms for the left bar, none for the middle and 500 ms for the
                // right apply once, so the bars stay out of phase for the whole loop.
                animLeft.setStartDelay(250);

                ValueAnimator animMiddle = createBarAnimator();
                animMiddle.addUpdateListener(noDelayUpdater);

                ValueAnimator animRight = createBarAnimator();
                animRight.addUpdateListener(longDelayUpdater);
                animRight.setStartDelay(500);

                animatorSet = new AnimatorSet();
                // A cubic Bezier with control points (0.445, 0.05) and (0.55, 0.95), an
                // ease-in-out curve. Set on the AnimatorSet, it applies to all three animators.
                Interpolator interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, .55f, 0.95f);
                animatorSet.setInterpolator(interpolator);
                animatorSet.playTogether(animLeft, animMiddle, animRight);
            }
        }
    }

    private ValueAnimator createBarAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 11448, new Class[0], ValueAnimator.class)) {
            return (ValueAnimator) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 11448, new Class[0], ValueAnimator.class);
        } else {
            // Counts from 4 to 12 in 500 ms, then back down because of REVERSE, and repeats
            // forever, so one up-and-down cycle takes 1000 ms.
            ValueAnimator animator = ValueAnimator.ofInt(4, 12);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(500);
            return animator;
        }
    }
}
