/*
 * An image span that prefers a vector drawable from its resource id and centres the image
 * vertically in its line. getSize sets the line height to the image height and reports the width
 * plus paddings. draw translates the drawable to the middle of the line box, offset by the left
 * padding. getDrawable builds a new drawable on each call and falls back to the parent span's
 * drawable if the resource can't be found.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PaddedImageSpan extends ContextImageSpan {

    /**
     * Paddings are in pixels. Both widen the span, but only leftPadding moves the drawn image.
     */
    private int leftPadding = 0;
    private int rightPadding = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 when the span is built from a Drawable, which makes getDrawable use the parent
     * span's drawable.
     */
    private int resourceId;
    private Context context;

    public PaddedImageSpan(Context context, int resId) {
        super(context, resId);
        resourceId = resId;
        this.context = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 15295, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 15295, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)).intValue();
        }
        Drawable d = getDrawable();
        // Without a drawable the span takes no width and fm is left unchanged.
        if (d != null) {
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt tmpFm = paint.getFontMetricsInt();
                int fontHeight = tmpFm.bottom - tmpFm.top;
                int drHeight = rect.bottom - rect.top;

                // Puts the image's middle fontHeight/4 above the baseline, so the requested line
                // height equals the image height. For example, image height 40 and font height 32
                // give top 12 and bottom 28, so ascent is -28 and descent is 12.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            return rect.width() + leftPadding + rightPadding;
        }
        return 0;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 15296, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 15296, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);
            return;
        }
        Drawable d = getDrawable();
        if (d != null) {
            canvas.save();
            // Centres the image in the line box. For example, top 100, bottom 150 and bounds
            // bottom 40 give transY (50 - 40) / 2 + 100 = 105.
            int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
            canvas.translate(x + leftPadding, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * This constructor leaves resourceId at 0 and context null, so getDrawable always defers to
     * the parent span.
     */
    public PaddedImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15297, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15297, new Class[0], Drawable.class);
        }

        if (resourceId == 0) {
            drawable = super.getDrawable();
        } else {
            try {
                // Bounds are set to the intrinsic size because getSize and draw read them for
                // layout and centring.
                drawable = VectorDrawableCompat.create(context.getResources(), resourceId, context.getTheme());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (Resources.NotFoundException e) {
                drawable = super.getDrawable();
            }
        }
        return drawable;
    }

    public void setLeftPadding(int padding) {
        leftPadding = padding;
    }

    public void setRightPadding(int padding) {
        rightPadding = padding;
    }
}
