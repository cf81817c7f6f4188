/*
 * Deferred refresh of the comment fragment that rereads its arguments, shows the comment child
 * fragment and loads the detail, in that order.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailRefreshRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailCommentFragment owner;

    VideoDetailRefreshRunnable(VideoDetailCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11177, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11177, new Class[0], Void.TYPE);
        } else if (this.owner.rootView != null) {
            this.owner.readArguments();
            this.owner.showCommentFragment();
            this.owner.loadDetail();
        }
    }
}
