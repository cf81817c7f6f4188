/*
 * Drawer-opened callback for the comment detail activity. Once the drawer is fully open, it
 * re-adds the detail fragment to the pager adapter, refreshes the adapter, and has the comment
 * fragment retry its load.
 */
package com.ss.android.comment.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;

public class DrawerOpenListener implements SuperSlidingDrawer.OnDrawerOpenListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailActivity activity;

    DrawerOpenListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17708, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17708, new Class[]{}, void.class);
        } else {
            // Skipped if either the adapter or the detail fragment is missing. The retry below
            // does not depend on this step.
            if (activity.pagerAdapter != null && activity.detailFragment != null) {
                activity.pagerAdapter.addFragment(activity.detailFragment);
                activity.pagerAdapter.notifyDataSetChanged();
            }

            // The instanceof check covers both a null field and a fragment of another type.
            if (activity.commentFragment instanceof CommentDetailFragment) {
                ((CommentDetailFragment) activity.commentFragment).retryLoad();
            }
        }
    }
}
