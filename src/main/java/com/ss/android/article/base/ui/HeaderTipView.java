package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A list header that shows one tip view at a time (a recommendation, a notice): showing a tip
 * replaces the one shown; hiding the shown tip leaves the header empty.
 */
public class HeaderTipView {
    private FrameLayout container;
    private View currentTip;

    public HeaderTipView(Context context) {
        this.container = new FrameLayout(context);
        this.container.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return container;
    }

    public void showTip(View tip) {
        if (container == null || tip == null || tip == currentTip) {
            return;
        }
        container.removeAllViews();
        if (tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        container.addView(tip, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tip.setVisibility(View.VISIBLE);
        currentTip = tip;
    }

    public void hideTip(View tip) {
        if (container != null && tip != null && tip == currentTip) {
            container.removeView(tip);
            currentTip = null;
        }
    }

    /**
     * The pull list scrolled or was pulled (y below 0 while pulled down): the tip is held at the
     * top of what shows, so it stays in sight above the pulled header.
     */
    public void onScrollChanged(PullToRefreshListView refreshView, int x, int y, int oldX, int oldY) {
        if (container != null) {
            container.setTranslationY(y < 0 ? y : 0);
        }
    }

    public void release() {
        if (container != null) {
            container.removeAllViews();
        }
        currentTip = null;
    }
}
