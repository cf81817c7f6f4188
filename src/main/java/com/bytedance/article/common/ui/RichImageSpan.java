package com.bytedance.article.common.ui;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An image inside rich text. While attached to its text view the drawable redraws through the
 * view (so animated images play); release() detaches it.
 */
public class RichImageSpan extends ImageSpan {
    public RichImageSpan(Drawable drawable) {
        super(drawable);
    }

    public void attach(View view) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setCallback(view);
        }
    }

    public void release() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }
}
