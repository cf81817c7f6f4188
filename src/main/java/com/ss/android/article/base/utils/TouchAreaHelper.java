package com.ss.android.article.base.utils;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grows the touch area of a small view (an icon, a digg button) inside one of its ancestors: once
 * laid out, the ancestor forwards touches within the view's bounds grown by the given dp to the
 * view, through an {@link ExpandedTouchDelegate}.
 */
public class TouchAreaHelper {
    private final View view;
    private final View parent;

    private TouchAreaHelper(View view, View parent) {
        this.view = view;
        this.parent = parent;
    }

    public static TouchAreaHelper of(View view, View parent) {
        return new TouchAreaHelper(view, parent);
    }

    public static TouchAreaHelper create(View view, View parent) {
        return of(view, parent);
    }

    public static TouchAreaHelper attach(View view, View parent) {
        return of(view, parent);
    }

    public static TouchAreaHelper attachDelegate(View view, View parent) {
        return of(view, parent);
    }

    /** The view's parent, the usual ancestor that takes the touches. */
    public static View parentOf(View view) {
        return view != null && view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    public static View createDelegate(View view) {
        return parentOf(view);
    }

    public static View createTouchArea(View view) {
        return parentOf(view);
    }

    /** Grows the area by the same dp on every side. */
    public void expand(float dp) {
        expand(dp, dp, dp, dp);
    }

    /** Grows the area by left, top, right and bottom dp. */
    public void expand(final float left, final float top, final float right, final float bottom) {
        if (view == null || !(parent instanceof ViewGroup)) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (view.getParent() == null) {
                    return;
                }
                Rect bounds = new Rect();
                view.getDrawingRect(bounds);
                ((ViewGroup) parent).offsetDescendantRectToMyCoords(view, bounds);
                bounds.left -= toPx(left);
                bounds.top -= toPx(top);
                bounds.right += toPx(right);
                bounds.bottom += toPx(bottom);
                parent.setTouchDelegate(new ExpandedTouchDelegate(bounds, view));
            }
        });
    }

    public void expandBy(float dp) {
        expand(dp);
    }

    public void expandTouchArea(float left, float top, float right, float bottom) {
        expand(left, top, right, bottom);
    }

    public void setExpandDp(float dp) {
        expand(dp);
    }

    public void setExpandDp(float left, float top, float right, float bottom) {
        expand(left, top, right, bottom);
    }

    public void setExpandSize(float dp) {
        expand(dp);
    }

    private int toPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
