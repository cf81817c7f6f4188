package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The image row of a grid feed cell: the images it holds, each at the size the cell gives; the
 * gallery style (the picture-group channel) centres them.
 */
public class GridImageLayout extends LinearLayout {
    private int imageWidth;
    private int imageHeight;

    public GridImageLayout(Context context) {
        super(context);
    }

    public GridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the images out in one horizontal row (the flags are the cell's, unused by this row). */
    public void setup(boolean multiLine, boolean showCount) {
        setOrientation(HORIZONTAL);
    }

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null) {
                lp.width = imageWidth;
                lp.height = imageHeight;
                child.setLayoutParams(lp);
            }
        }
    }

    public void setGalleryStyle() {
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Redraws the images after a theme change. */
    public void updateTheme() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }
}
