package com.ss.android.topic.tips;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows a tip over a list (LOADING: a spinner in its middle) and takes it away: the tip is a view
 * added to the list's parent, on top of the list, and found again by its tag.
 */
public class TipsUtils {

    public static void showTips(View anchor, TipsType type) {
        if (anchor == null || type == null || !(anchor.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) anchor.getParent();
        if (parent.findViewWithTag(type) != null) {
            return;
        }
        ProgressBar tip = new ProgressBar(anchor.getContext());
        tip.setTag(type);
        ViewGroup.LayoutParams params;
        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parent.addView(tip, params);
    }

    public static void hideTips(View anchor, TipsType[] types) {
        if (anchor == null || types == null || !(anchor.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) anchor.getParent();
        for (TipsType type : types) {
            View tip = parent.findViewWithTag(type);
            if (tip != null) {
                parent.removeView(tip);
            }
        }
    }
}
