/*
 * Pager listener for the comment detail activity. When a page is selected, it notifies the
 * activity through onPageSwitched.
 */
package com.ss.android.comment.view;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailActivity activity;

    PageChangeListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress between pages is ignored; only a completed selection matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17715, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17715, new Class[]{int.class}, void.class);
        } else {
            // Called once per selection; the position is not passed on, so the activity must work
            // out the current page itself.
            activity.onPageSwitched();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
