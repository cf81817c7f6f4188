package com.ss.android.article.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/** Drawable helpers. */
public class DrawableUtils {

    /** The drawable (mutated, so other users of the resource keep their colour) tinted with color. */
    public static Drawable tintDrawable(Context context, Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
