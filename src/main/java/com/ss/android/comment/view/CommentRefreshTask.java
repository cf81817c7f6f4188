/*
 * Runnable that re-adds the detail fragment to the activity's pager adapter and refreshes it. It
 * then asks the comment fragment to retry its load. It does the same work as
 * DrawerOpenListener.onDrawerOpened.
 */
package com.ss.android.comment.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailActivity activity;

    CommentRefreshTask(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17705, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17705, new Class[]{}, void.class);
        } else {
            // Both the adapter and the detail fragment must exist; if either is null, this step is
            // skipped but the retry below still runs.
            if (activity.pagerAdapter != null && activity.detailFragment != null) {
                activity.pagerAdapter.addFragment(activity.detailFragment);
                activity.pagerAdapter.notifyDataSetChanged();
            }

            // The instanceof test also guards against a null commentFragment, so the retry is
            // skipped rather than failing.
            if (activity.commentFragment instanceof CommentDetailFragment) {
                ((CommentDetailFragment) activity.commentFragment).retryLoad();
            }
        }
    }
}
