/*
 * Draws a small white four-bar level indicator and keeps it moving. Attaching the view or making
 * it visible starts an endless one-second animation. That animation's only effect is to invalidate
 * the view on each frame. Every resulting onDraw reads four bar heights from a list that all
 * instances share, and reshuffles that list on every third draw. Setting the view to GONE clears
 * the animation, which stops the redraws.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoSoundTipView extends View {
    /**
     * When a replacement is set here, each method below hands its call to PatchProxy and returns
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mBaseLinePaint;
    private int mLineColor;

    /**
     * One reused rectangle per bar, left to right, so onDraw allocates no rectangles per frame.
     */
    private RectF mRectF1 = new RectF();
    private RectF mRectF2 = new RectF();
    private RectF mRectF3 = new RectF();
    private RectF mRectF4 = new RectF();

    private Context mContext;

    /**
     * This list is static, so every instance draws from and shuffles the same list. Each init
     * appends four more offsets, and the draw code reads only the first four entries.
     */
    private static List<Integer> heightSet = new ArrayList<Integer>();
    /**
     * This draw counter is shared by all instances. Starting at 1, it reads 1, 2, 3 and then
     * resets, so the list is shuffled on every third draw.
     */
    private static int mRandIndex = 1;

    public NoSoundTipView(Context context) {
        super(context);
        init(context);
    }

    public NoSoundTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoSoundTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14833, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14833, new Class[]{Context.class}, void.class);
            return;
        }
        mContext = context;
        // The color is resolved once here, and the shown code never changes the paint's color
        // afterwards.
        mLineColor = ThemeResources.getColor(mContext, R.color.white, false);
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBaseLinePaint.setStyle(Paint.Style.FILL);
        mBaseLinePaint.setColor(mLineColor);

        // Each offset is how far a bar's top sits below y=60, so a larger offset makes a shorter
        // bar.
        heightSet.add(10);
        heightSet.add(25);
        heightSet.add(35);
        heightSet.add(50);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 14834, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 14834, new Class[]{Canvas.class}, void.class);
            return;
        }
        super.onDraw(canvas);

        // Trace: at counter 1 the view draws and the counter becomes 2, and 2 becomes 3. At 3 the
        // counter is reset to 0, the list is shuffled, and the counter is bumped back to 1.
        if (mRandIndex % 3 == 0) {
            mRandIndex = 0;
            Collections.shuffle(heightSet);
        }
        mRandIndex++;

        // Bars are 10 units wide with 5-unit gaps between x=75 and x=130, and all end at y=130, in
        // raw canvas units with no density scaling. Offset 10 gives a bar 60 tall (70 to 130),
        // while offset 50 gives one only 20 tall.
        mRectF1.set(75, 60 + heightSet.get(0), 85, 130);
        mRectF2.set(90, 60 + heightSet.get(1), 100, 130);
        mRectF3.set(105, 60 + heightSet.get(2), 115, 130);
        mRectF4.set(120, 60 + heightSet.get(3), 130, 130);
        canvas.drawRect(mRectF1, mBaseLinePaint);
        canvas.drawRect(mRectF2, mBaseLinePaint);
        canvas.drawRect(mRectF3, mBaseLinePaint);
        canvas.drawRect(mRectF4, mBaseLinePaint);
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 14835, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 14835, new Class[]{int.class}, void.class);
            return;
        }
        // GONE stops the redraw loop, while VISIBLE and INVISIBLE both restart it. This runs
        // before the visibility itself changes.
        if (visibility == View.GONE) {
            clearAnimation();
        } else {
            startAnim();
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14836, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14836, new Class[0], void.class);
            return;
        }
        super.onAttachedToWindow();
        // Starting here means a view that is already visible when attached animates without
        // needing a setVisibility call.
        startAnim();
    }

    public void startAnim() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14837, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14837, new Class[0], void.class);
            return;
        }
        // A fresh animation replaces whatever the view was running, so repeated calls do not
        // stack.
        NoSoundAnimation animation = new NoSoundAnimation();
        // With 1000 ms, an infinite repeat count and RESTART, the animation never ends on its own;
        // only clearAnimation, which GONE triggers, stops it.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        startAnimation(animation);
    }

    /**
     * This class is used only as a frame clock: it applies no transformation of its own, and on
     * each frame it triggers a redraw of the enclosing view.
     */
    private class NoSoundAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.isSupport(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 14838, new Class[]{float.class, Transformation.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 14838, new Class[]{float.class, Transformation.class}, void.class);
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            // invalidate belongs to the outer NoSoundTipView, so every animation step schedules
            // its onDraw and a new bar layout.
            invalidate();
        }
    }
}
