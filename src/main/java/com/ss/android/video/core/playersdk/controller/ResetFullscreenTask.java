/*
 * Runnable that sets the controller's fullscreenResumed flag back to false, unless a PatchProxy
 * patch takes over run; onConfigurationChanged posts it on the container after requestLayout
 * whenever the new orientation is not landscape.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetFullscreenTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final FeedVideoController controller;

    ResetFullscreenTask(FeedVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28267, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28267, new Class[0], Void.TYPE);
        } else {
            this.controller.fullscreenResumed = false;
        }
    }
}
