package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * The notify bar over a feed list ("12 new articles"): while the bar shows, an empty header at the
 * top of the list takes its height, so the first item is not hidden under it.
 */
public class NotifyBarHelper {
    private View headerView;
    private View shownBar;

    public NotifyBarHelper(Context context) {
        headerView = new View(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** The list header that makes room for the bar. */
    public View getView() {
        return headerView;
    }

    /** Shows the bar with its text; the header grows to the bar's height. */
    public void show(View notifyView, TextView notifyText, boolean animate) {
        if (notifyView == null || headerView == null) {
            return;
        }
        notifyView.setVisibility(View.VISIBLE);
        shownBar = notifyView;
        int height = notifyView.getHeight();
        if (height <= 0) {
            notifyView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = notifyView.getMeasuredHeight();
        }
        setHeaderHeight(height);
    }

    public void hide(View notifyView) {
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
        }
        shownBar = null;
        setHeaderHeight(0);
    }

    public boolean isShowing() {
        return shownBar != null && shownBar.getVisibility() == View.VISIBLE;
    }

    /** The list scrolled: the header scrolls with it, and the bar stays where it is. */
    public void onListScrollChanged(View list, int l, int t, int oldl, int oldt) {
    }

    public void release() {
        shownBar = null;
        headerView = null;
    }

    private void setHeaderHeight(int height) {
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }
}
