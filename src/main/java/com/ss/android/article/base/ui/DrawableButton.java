package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small label with an optional icon on its left, such as the duration badge on a video cover.
 * Each setter takes a flag: true lays the view out again at once, false leaves that to the next
 * layout pass (for several changes in a row).
 */
public class DrawableButton extends TextView {

    public DrawableButton(Context context) {
        this(context, null);
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public void setText(CharSequence text, boolean relayout) {
        setText(text);
        update(relayout);
    }

    public void setLabel(CharSequence label, boolean relayout) {
        setText(label, relayout);
    }

    public void setIcon(Drawable icon, boolean relayout) {
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        setCompoundDrawables(icon, null, null, null);
        update(relayout);
    }

    public void setDrawable(Drawable icon, boolean relayout) {
        setIcon(icon, relayout);
    }

    public void setIconDrawable(Drawable icon, boolean relayout) {
        setIcon(icon, relayout);
    }

    public void setLeftIcon(Drawable icon, boolean relayout) {
        setIcon(icon, relayout);
    }

    public void setTextColor(ColorStateList colors, boolean relayout) {
        if (colors != null) {
            setTextColor(colors);
        }
        update(relayout);
    }

    /** The text size in sp. */
    public void setTextSize(int sizeSp, boolean relayout) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        update(relayout);
    }

    public void setMinWidth(int minWidth, boolean relayout) {
        setMinWidth(minWidth);
        update(relayout);
    }

    public void setLabelMinWidth(int minWidth, boolean relayout) {
        setMinWidth(minWidth, relayout);
    }

    public void setContentGravity(int gravity, boolean relayout) {
        setGravity(gravity);
        update(relayout);
    }

    private void update(boolean relayout) {
        if (relayout) {
            requestLayout();
        }
        invalidate();
    }
}
