package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed cell's root: its pressed state is passed on to the views added with addDuplicateView
 * (text rows outside the pressed child, such as the comment under the item, press with the cell).
 */
public class DuplicatePressedRelativeLayout extends RelativeLayout {
    private final List<View> duplicateViews = new ArrayList<>();

    public DuplicatePressedRelativeLayout(Context context) {
        super(context);
    }

    public DuplicatePressedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuplicatePressedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addDuplicateView(View view) {
        if (view != null && !duplicateViews.contains(view)) {
            duplicateViews.add(view);
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        for (View view : duplicateViews) {
            view.setPressed(pressed);
        }
    }
}
