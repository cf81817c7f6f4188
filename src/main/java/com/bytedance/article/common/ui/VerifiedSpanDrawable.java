package com.bytedance.article.common.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * The verified-user badge after a name: a padded image span whose icon may be shifted by
 * offsetX/offsetY pixels from its centred place.
 */
public class VerifiedSpanDrawable extends PaddedImageSpan {
    public int offsetX;
    public int offsetY;

    public VerifiedSpanDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        canvas.translate(this.offsetX, this.offsetY);
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        canvas.restore();
    }
}
