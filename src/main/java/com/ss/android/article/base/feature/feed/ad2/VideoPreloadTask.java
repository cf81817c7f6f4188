package com.ss.android.article.base.feature.feed.ad2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.VideoDependManager;

public class VideoPreloadTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    /**
     * Runnable that asks VideoDependManager to preload this cell's video.
     */
    VideoPreloadTask(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12503, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12503, new Class[0], void.class);
        } else {
            // Reads holder.feedItem when it runs, not when it is built, so it uses whatever cell is
            // bound at that moment.
            VideoDependManager.getInstance().tryPreLoadVideoInCell(holder.feedItem);
        }
    }
}
