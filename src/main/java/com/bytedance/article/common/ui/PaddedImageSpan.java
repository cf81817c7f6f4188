/*
 * An ImageSpan with left and right padding: getSize returns the padded width and, when metrics are
 * requested, spreads the drawable's height around a point a quarter of the font height above the
 * baseline. draw shifts x by leftPadding and moves the drawable so its middle meets the middle of
 * the font's ascent-to-descent band.
 */
package com.bytedance.article.common.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PaddedImageSpan extends ImageSpan {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read on every getSize and draw; both widen the span, and leftPadding also shifts the
     * drawable right.
     */
    public int leftPadding;
    public int rightPadding;

    public PaddedImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[] { paint, text, Integer.valueOf(start), Integer.valueOf(end), fm }, this, patchRedirect, false, 788, new Class[] { Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[] { paint, text, Integer.valueOf(start), Integer.valueOf(end), fm }, this, patchRedirect, false, 788, new Class[] { Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, int.class)).intValue();
        }
        Rect bounds = getDrawable().getBounds();
        int fontHeight;
        int drawableHeight;

        if (fm != null) {

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            fontHeight = fontMetrics.bottom - fontMetrics.top;
            drawableHeight = bounds.bottom - bounds.top;
            // E.g. drawable height 40 and font height 24 give below 14 and above 26, so the line
            // box is exactly 40 high.
            int below = drawableHeight / 2 - fontHeight / 4;
            int above = drawableHeight / 2 + fontHeight / 4;
            fm.ascent = (-above);
            fm.top = (-above);
            fm.bottom = below;
            fm.descent = below;

        }
        // Width uses bounds.right, so a drawable 30 wide with bounds from 0 and paddings 4 and 6
        // takes 40.
        return bounds.right + this.leftPadding + this.rightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[] { canvas, text, Integer.valueOf(start), Integer.valueOf(end), Float.valueOf(x), Integer.valueOf(top), Integer.valueOf(y), Integer.valueOf(bottom), paint }, this, patchRedirect, false, 789, new Class[] { Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { canvas, text, Integer.valueOf(start), Integer.valueOf(end), Float.valueOf(x), Integer.valueOf(top), Integer.valueOf(y), Integer.valueOf(bottom), paint }, this, patchRedirect, false, 789, new Class[] { Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);

        } else {

            float drawX = x + this.leftPadding;
            Drawable drawable = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // The midpoint of y+ascent and y+descent, less half the drawable's bottom edge; e.g. y
            // 100, ascent -20, descent 5 and bounds bottom 30 give 185 / 2 - 15 = 77.
            int offsetY = (y + fontMetrics.descent + (y + fontMetrics.ascent)) / 2 - drawable.getBounds().bottom / 2;
            // offsetY is already an int, so for non-negative values the added 0.5 and the cast
            // leave it unchanged.
            canvas.translate(drawX, (int)(0.5F + offsetY));
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
