package com.bytedance.article.common.comment;

import android.view.View;

/**
 * Checks the view-all button's exposure each time it is laid out; the footer reports it once.
 */
public class ViewAllLayoutChangeListener implements View.OnLayoutChangeListener {
    final CommentFooter footer;

    ViewAllLayoutChangeListener(CommentFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.footer.checkExposure();
    }
}
