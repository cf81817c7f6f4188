package com.ss.android.article.base.ui;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab line with the pager: while page i scrolls by offset, the line starts at
 * (i + offset) / tabCount of the view's width.
 */
public class TabLinePageListener extends ViewPager.SimpleOnPageChangeListener {
    final MessageTabLineView lineView;

    TabLinePageListener(MessageTabLineView lineView) {
        this.lineView = lineView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = Math.max(1, lineView.tabCount);
        lineView.setLocation((position + positionOffset) / count);
        // The line takes its tab's width from its laid-out width as it is measured, so it is
        // measured again now that it has one.
        lineView.requestLayout();
    }
}
