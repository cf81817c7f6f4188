/*
 * Draws the text in one paint from the bounds' top-left corner. Its intrinsic size is the text's
 * measured width and the font's ascent-to-descent height. Every setter changes the paint or the
 * text and then asks the host to redraw.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

/** A drawable that draws one line of text, sized to it (the category strip's indicator). */
public class TextDrawable extends Drawable {
    private final Context mContext;
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mText = "";

    public TextDrawable(Context context) {
        mContext = context;
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setText(CharSequence text) {
        // Null becomes empty text, so the length calls in measuring and drawing always have a
        // string to work on.
        mText = text == null ? "" : text;
        invalidateSelf();
    }

    public void setTextSize(int unit, float size) {
        // Converts the given unit, such as sp or dp, to pixels with the screen's display metrics.
        mPaint.setTextSize(TypedValue.applyDimension(unit, size, mContext.getResources().getDisplayMetrics()));
        invalidateSelf();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        invalidateSelf();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up so a fractional width is not cut off; for example, 52.3 becomes 53.
        return (int) Math.ceil(mPaint.measureText(mText, 0, mText.length()));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        // The ascent is negative, so ascent -30 and descent 8 give a height of 38.
        return fm.descent - fm.ascent;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The baseline sits at top minus ascent, so the text's top meets the bounds' top; only the
        // left and top of the bounds are used.
        canvas.drawText(mText, 0, mText.length(), bounds.left, bounds.top - mPaint.getFontMetricsInt().ascent, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
