/*
 * A ContextImageSpan with left and right padding that widen the span and shift the drawable right.
 * getSize reserves a line box from the drawable's bottom edge above the baseline down to the
 * baseline; draw centres the drawable on the font's ascent-to-descent band when the font is at
 * least as tall, otherwise it hands the padded x to the superclass.
 */
package com.bytedance.article.common.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.ContextImageSpan;
import com.ss.android.common.util.StatusBarUtils;

public class PaddedDrawableSpan extends ContextImageSpan {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read on every getSize and draw, so a change only alters the width after the text is laid out
     * again.
     */
    public int leftPadding;
    public int rightPadding;

    public PaddedDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    public PaddedDrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[] { paint, text, Integer.valueOf(start), Integer.valueOf(end), fm }, this, patchRedirect, false, 754, new Class[] { Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[] { paint, text, Integer.valueOf(start), Integer.valueOf(end), fm }, this, patchRedirect, false, 754, new Class[] { Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, int.class)).intValue();
        }
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            // The whole drawable sits above the baseline, with no descent.
            fm.ascent = (-bounds.bottom);
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        // E.g. bounds right 30 with paddings 4 and 6 give a width of 40.
        return bounds.right + this.leftPadding + this.rightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[] { canvas, text, Integer.valueOf(start), Integer.valueOf(end), Float.valueOf(x), Integer.valueOf(top), Integer.valueOf(y), Integer.valueOf(bottom), paint }, this, patchRedirect, false, 755, new Class[] { Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { canvas, text, Integer.valueOf(start), Integer.valueOf(end), Float.valueOf(x), Integer.valueOf(top), Integer.valueOf(y), Integer.valueOf(bottom), paint }, this, patchRedirect, false, 755, new Class[] { Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);
            return;
        }
        float drawX = x + this.leftPadding;
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Font height, top to bottom, is compared with the drawable's bottom edge; a taller
        // drawable is drawn by the superclass at the padded x.
        if (fontMetrics.bottom - fontMetrics.top < drawable.getBounds().bottom) {
            super.draw(canvas, text, start, end, drawX, top, y, bottom, paint);
            return;
        }
        canvas.save();
        // E.g. baseline y 100, ascent -20, descent 5 and drawable height 15 give 100 - 20 + (25 -
        // 15) / 2 = 85.
        int offsetY = y + fontMetrics.ascent + (fontMetrics.descent - fontMetrics.ascent - drawable.getBounds().height()) / 2;
        // When needsSpanOffset is true, a quarter of the gap between the font's descent and the
        // line bottom is added; e.g. bottom 110, y 100 and descent 5 add (110 - 100 - 5) / 4 = 1.
        canvas.translate(drawX, StatusBarUtils.needsSpanOffset() ? offsetY + (bottom - y - fontMetrics.descent) / 4 : offsetY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
