/*
 * An ImageSpan that sizes its line from the drawable's height and the paint's font height, then
 * draws the drawable vertically centred in the line box it is given. getSize runs during layout
 * and sets the metrics that decide the line's top and bottom; draw later receives those bounds and
 * places the drawable midway between them.
 */
package com.bytedance.article.common.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenteredImageSpan  extends ImageSpan {
	/**
	 * Passed to PatchProxy by both overrides; when isSupport returns true, the override returns
	 * what accessDispatch gives and skips its own body.
	 */
	public static ChangeQuickRedirect patchRedirect;

    /**
     * @param b
     *            The drawable to bind to the span
     */
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

	@Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, patchRedirect, false, 790, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, patchRedirect, false, 790, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)).intValue();
        }
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // The drawable's height is split around a point a quarter of the font height above the
            // baseline, using integer division. E.g. drawable height 40 and font height 24 give
            // ascent -26 and bottom 14, a line box 40 high.
            fm.ascent = -(drHeight / 2 + fontHeight  / 4);
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.descent = fm.bottom;
        }

        // The width is the bounds' right edge, which equals the drawable's width only when its
        // bounds start at left 0.
        return rect.right;
    }

	@Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, patchRedirect, false, 791, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, patchRedirect, false, 791, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);
            return;
        }

        Drawable b = getDrawable();
        canvas.save();
        // Half the spare line height goes above the drawable, with bounds.bottom taken as its
        // height; e.g. top 100, bottom 150 and a drawable bottom of 30 give transY 100 + (50 - 30)
        // / 2 = 110.
        int transY = top;

        // Center the drawable vertically within the line
        transY += ((bottom - top) - b.getBounds().bottom) / 2;

        // The drawable paints at its own bounds, so this translation alone places it; save and
        // restore keep the translation away from later drawing.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
