/*
 * Runs when the swipe-back layout completes a swipe-back: the host is told the drawer is closed,
 * and the comment list of the page state captured at construction is hidden. If a PatchProxy
 * redirect is installed, onSwipeBack forwards there instead.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.ui.SwipeBackLayout;

/**
 * Call back for swipe back action
 */
public class SwipeBackCallback implements SwipeBackLayout.OnSwipeBackListener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;
    final PicGroupPage pageState;

    SwipeBackCallback(final PicGroupDetailFragment host, final PicGroupPage state) {
        pageHost = host;
        pageState = state;
    }

    @Override
    public void onSwipeBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9885, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9885, new Class[0], Void.TYPE);
        } else {
            // Closes the drawer state and hides the comment panel that was swiped away.
            pageHost.updateDrawerState(false);
            // false is passed here, whereas DrawerSlideAnimatorListener passes true when its own
            // slide-out ends.
            pageState.dataLoader.hideCommentList(false);
        }
    }
}
