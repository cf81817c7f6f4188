/*
 * An image span that sits the drawable on the text baseline and pads it horizontally. getSize
 * reserves the drawable's full height above the baseline and reports its width plus both paddings.
 * draw either delegates to the parent span or vertically centres the drawable in the font's
 * ascent-to-descent band, depending on whether the font is taller than the image.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BoundedImageSpan extends ContextImageSpan {

    /**
     * Extra pixels before the image. Both paddings widen the span in getSize, but only this one
     * shifts where the image is drawn.
     */
    public int leftPadding;

    public int rightPadding;

    public static ChangeQuickRedirect changeQuickRedirect;

    public BoundedImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // When a Robust patch is installed for this method, the call is routed to it and the body
        // below is skipped. Other methods here follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 15298, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 15298, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)).intValue();
        }
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // fm is null when only the width is wanted. Otherwise the line is made tall enough for the
        // image above the baseline and nothing below. For example, bounds (0,0,40,30) with both
        // paddings 4 give ascent -30, descent 0, and a width of 48.
        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right + leftPadding + rightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 15299, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 15299, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);
            return;
        }
        float left = x + leftPadding;
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // If the font's full height is less than the image height, the parent span's drawing is
        // used at the padded x.
        if (fm.bottom - fm.top < d.getBounds().bottom) {
            super.draw(canvas, text, start, end, left, top, y, bottom, paint);
        } else {
            canvas.save();
            // This centres the image in the ascent-to-descent band. For example, ascent -20,
            // descent 5, top -24 and image height 15 give transY 5. topY is then 5 + (-20) - (-24)
            // = 9 pixels below the line's top.
            int transY = (fm.descent - fm.ascent - d.getBounds().height()) / 2;
            int topY = transY + fm.ascent - fm.top + top;
            canvas.translate(left, topY);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
