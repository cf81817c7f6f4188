/*
 * Closes the comment drawer when tapped. It flags that a close is in progress, starts the drawer's
 * close animation, and schedules DelayedCloseTask on the activity's handler.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailActivity activity;

    CloseClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17713, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17713, new Class[]{View.class}, void.class);
        } else {
            // Set before animateClose so that DrawerStateListener.onScrollStarted sees it and
            // skips its immediate keyboard hide.
            activity.pendingScrollFlag = true;
            activity.drawer.animateClose();
            // The keyboard is hidden 300 ms later by DelayedCloseTask instead.
            activity.handler.postDelayed(new DelayedCloseTask(this), 300L);
        }
    }
}
