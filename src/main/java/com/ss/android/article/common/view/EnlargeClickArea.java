package com.ss.android.article.common.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Posted once a view is laid out: widens its touch area, up to its parent's whole size when
 * enlargeToParentSize is set, through a TouchDelegate on the parent.
 */
public class EnlargeClickArea implements Runnable {
    private final View view;
    private boolean toParentSize;

    public EnlargeClickArea(View view) {
        this.view = view;
    }

    public void enlargeToParentSize(boolean toParentSize) {
        this.toParentSize = toParentSize;
    }

    @Override
    public void run() {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        Rect area = new Rect();
        view.getHitRect(area);
        if (toParentSize) {
            area.set(0, 0, parent.getWidth(), parent.getHeight());
        }
        parent.setTouchDelegate(new TouchDelegate(area, view));
    }
}
