/*
 * Runnable that the landing controller posts to a Handler during auto-fullscreen; it pauses the
 * fragment's video if a video controller exists when it runs.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 暂停视频任务
 */
public class PauseVideoTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoAdLandingController owner;

    PauseVideoTask(VideoAdLandingController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11226, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11226, new Class[0],
                    void.class);
            return;
        }
        // The check happens at run time because the task runs later than it is posted.
        if (owner.fragment.getVideoController() != null) {
            owner.fragment.getVideoController().pauseVideo();
        }
    }
}
