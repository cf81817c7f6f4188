/*
 * Draws a white stroked ring over the ImageView's normal content, with the ring's arc length
 * showing progress out of max. setProgress clamps and stores the value, then calls postInvalidate,
 * and onDraw later redraws the arc from the stored fields. The setters and getters are
 * synchronized, so progress can be set from a non-UI thread. While isStop is set, every
 * setProgress call stores 0, which hides the arc.
 */
package com.ss.android.video.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * While true, setProgress discards the value it is given and stores 0 instead.
     */
    public boolean isStop = false;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Paint paint = new Paint();

    private int color = Color.WHITE; // 画笔颜色

    private float strokeWidth = 2; // 圆环的宽度

    /**
     * Upper bound for progress. setMax accepts 0 but not negatives, and a max of 0 makes onDraw
     * skip the arc.
     */
    public int max = 5000; // 总进度

    private int pendingValue = 0;

    private int progress = 0; // 当前进度

    @Override
    public void onDraw(Canvas canvas) {
        // When PatchProxy reports a replacement through changeQuickRedirect, the call is forwarded
        // there and the body below is skipped. The same guard opens the other patched methods in
        // these files.
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 27913, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 27913, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);

        // The centre's y coordinate is also taken from the width, so the ring is centred only in a
        // square view. Example: width 100 and stroke 2 give centre 50 and radius 49, so the
        // stroke's outer edge just touches the view's edges.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        int radius = (int) (centre - strokeWidth / 2); // 圆环的半径

        paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
        paint.setColor(color); // 设置进度的颜色

        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);


        if (max > 0) {
            // A start angle of -90 puts the arc's start at twelve o'clock, and it sweeps
            // clockwise. 360 * progress is computed in int before the division, so progress 1250
            // of 5000 gives 90 degrees and any fraction is truncated. The max > 0 guard keeps the
            // division from being by zero.
            canvas.drawArc(oval, -90, 360 * progress / max, false, paint);  //根据进度画圆弧
        }


    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{progress}, this, changeQuickRedirect, false, 27914, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{progress}, this, changeQuickRedirect, false, 27914, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Negative values are rejected, while values above max are clamped to it, so with max 5000
        // a call with 7000 stores 5000.
        if (progress < 0) {
            throw new IllegalArgumentException("less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            if (isStop) {
                this.progress = 0;
            }
            postInvalidate();
        }


    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        if (PatchProxy.isSupport(new Object[]{max}, this, changeQuickRedirect, false, 27915, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{max}, this, changeQuickRedirect, false, 27915, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        // Neither clamps the current progress to the new max nor redraws, so the ring reflects the
        // new max only at the next draw.
        this.max = max;
    }

    public synchronized void setIsStop(boolean isStop) {
        this.isStop = isStop;
    }

    public synchronized boolean getIsStop() {
        return isStop;
    }
}
