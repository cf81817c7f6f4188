/*
 * Lets the user drag the comment drawer down to dismiss it. shouldInterceptTouch decides when the
 * swipe-back layout takes the touch, and onSwipeProgress moves the list and content with the
 * finger. onSwipeReleased either springs them back or slides the whole layout off screen, handing
 * the end of that animation to DrawerSlideAnimatorListener. No interception or movement happens
 * while the data loader reports isAnimating.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.ui.SwipeBackLayout;

/**
 * Drag listener for sliding move.
 */
public class SwipeBackDragListener implements SwipeBackLayout.OnSwipeListener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;
    /**
     * This field is shared with DrawerSlideAnimatorListener, which resets the same views through
     * it.
     */
    final PicGroupPage pageState;

    SwipeBackDragListener(final PicGroupDetailFragment host, final PicGroupPage state) {
        pageHost = host;
        pageState = state;
    }


    @Override
    public boolean shouldInterceptTouch(MotionEvent ev, int direction) {
        if (PatchProxy.isSupport(new Object[]{ev, new Integer(direction)}, this, changeRedirect, false, 9886, new Class[]{MotionEvent.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev, new Integer(direction)}, this, changeRedirect, false, 9886, new Class[]{MotionEvent.class, Integer.TYPE}, Boolean.TYPE);
        } else {
            // Direction 0 is always intercepted. Direction 2 is intercepted only when the list is
            // already at its top (it cannot scroll further up), so normal list scrolling still
            // works. Nothing is intercepted while the panel slides in or out.
            return !pageState.dataLoader.isAnimating && (direction == 0 || direction == 2 && !pageState.listView.canScrollVertically(-1));
        }
    }

    @Override
    public void onSwipeProgress(int position, int fromWhere) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Integer(fromWhere)}, this, changeRedirect, false, 9887, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Integer(fromWhere)}, this, changeRedirect, false, 9887, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!pageState.dataLoader.isAnimating) {
            // Negative positions are clamped to 0 so the views never rise above their resting
            // place: -15 becomes 0, while 40 moves both views 40 px down.
            if (position < 0) {
                position = 0;
            }
            pageState.listView.setTranslationY(position);
            pageState.contentLayout.setTranslationY(position);
        }
    }

    @Override
    public void onSwipeReleased(int position, int fromWhere) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Integer(fromWhere)}, this, changeRedirect, false, 9888, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Integer(fromWhere)}, this, changeRedirect, false, 9888, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!pageState.dataLoader.isAnimating) {
            // The threshold is 30 dp converted to pixels: on a 3x screen it is 90 px, so a release
            // at 80 px springs back in 200 ms and a release at 120 px dismisses.
            if (position < ViewUtils.dipToPx(pageHost.context, 30.0f)) {
                pageState.listView.animate().setDuration(200).translationY(0);
                pageState.contentLayout.animate().setDuration(200).translationY(0);
            } else {
                // Dismissing moves the outer layout by its full height, and the inner views keep
                // their drag offsets until the end listener resets them.
                pageState.swipeBackLayout.animate().setDuration(200)
                        .translationY(pageState.swipeBackLayout.getHeight()).setListener(new DrawerSlideAnimatorListener(this));
            }
        }
    }
}
