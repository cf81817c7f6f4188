/*
 * Opens the comment drawer when run: it resets the comment helper, shows the comment panel through
 * the data loader, then logs handle_open_drawer.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Task to show drawer.
 */
public class OpenDrawerRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;

    final PicGroupDetailFragment pageHost;

    OpenDrawerRunnable(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9855, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9855, new Class[0], Void.TYPE);
        } else {
            // There is no null check on viewHolder, so this may only be posted once the host's
            // view holder is set.
            pageHost.viewHolder.commentHelper.reset();
            pageHost.viewHolder.dataLoader.showCommentPanel(pageHost);
            pageHost.sendDetailEvent("handle_open_drawer");
        }
    }
}
