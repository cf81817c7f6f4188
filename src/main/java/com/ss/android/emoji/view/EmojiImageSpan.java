/*
 * Image span that sizes and draws an emoji drawable inside text. getSize reports the drawable
 * width plus both margins and, when a metrics object is passed, sets the line metrics from the
 * drawable and text heights. draw offsets by the start margin and centers the drawable vertically
 * on the text. Both methods read the drawable's bounds, so the bounds must be set before layout.
 */
package com.ss.android.emoji.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmojiImageSpan extends ImageSpan {
    /**
     * Extra horizontal space in pixels. marginStart shifts the drawing, and both margins add to
     * the reported width.
     */
    public int marginEnd;
    public int marginStart;

    public static ChangeQuickRedirect changeQuickRedirect;

    public EmojiImageSpan(Drawable drawable) {
        super(drawable);
    }

    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 20654, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 20654, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        }
        Rect bounds = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            // Line metrics span the drawable's height, shifted up by a quarter of the text height.
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            // Worked example: text height 20 and drawable height 40 give ascent -(20 + 5) = -25
            // and descent 20 - 5 = 15. That is a 40-pixel span whose middle sits 5 pixels above
            // the baseline.
            int textHeight = paintMetrics.bottom - paintMetrics.top;
            int drawableHeight = bounds.bottom - bounds.top;
            int ascent = -(drawableHeight / 2 + textHeight / 4);
            int descent = drawableHeight / 2 - textHeight / 4;
            fontMetricsInt.ascent = ascent;
            fontMetricsInt.top = ascent;
            fontMetricsInt.bottom = descent;
            fontMetricsInt.descent = descent;
        }
        // bounds.right equals the width only when bounds.left is 0. For example, bounds 0..40 with
        // margins 2 and 4 report a width of 46.
        return bounds.right + this.marginStart + this.marginEnd;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float startX, int top, int baseline, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(startX), new Integer(top), new Integer(baseline), new Integer(bottom), paint}, this, changeQuickRedirect, false, 20655, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(startX), new Integer(top), new Integer(baseline), new Integer(bottom), paint}, this, changeQuickRedirect, false, 20655, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);
            return;
        }
        float x = startX + this.marginStart;
        Drawable drawable = getDrawable();
        // save and restore bracket the translate so later drawing on this canvas is not shifted.
        canvas.save();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Center the drawable vertically between the text's ascent and descent.
        int y = (int) ((fontMetrics.ascent + baseline + fontMetrics.descent + baseline) / 2 - drawable.getBounds().bottom / 2 + 0.5F);
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();
    }
}
