/*
 * Draws an optional foreground drawable over the image, stretched to the view's full size at each
 * draw, and ties its state and invalidation to the view.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that draws a drawable over its image (for example a circle mask or a night-mode
 * veil on an avatar), sized to the view and following its pressed state.
 */
public class ForeGroundImageView extends ImageView {
    private Drawable foreGroundDrawable;

    public ForeGroundImageView(Context context) {
        this(context, null);
    }

    public ForeGroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForeGroundDrawable(Drawable drawable) {
        if (foreGroundDrawable == drawable) {
            return;
        }
        // The old drawable is detached so it no longer invalidates this view.
        if (foreGroundDrawable != null) {
            foreGroundDrawable.setCallback(null);
        }
        foreGroundDrawable = drawable;
        if (drawable != null) {
            // With the view as its callback, the drawable can ask for redraws, which
            // verifyDrawable accepts; a stateful drawable starts with the view's current state,
            // such as pressed.
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foreGroundDrawable != null) {
            foreGroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foreGroundDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Passes pressed and other state changes on, and redraws because the foreground's look may
        // change.
        if (foreGroundDrawable != null && foreGroundDrawable.isStateful()) {
            foreGroundDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == foreGroundDrawable || super.verifyDrawable(who);
    }
}
