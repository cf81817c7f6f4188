/*
 * Runnable that calls releaseMedia on the FeedVideoController it holds, unless a PatchProxy patch
 * takes over run; releaseWhenOnPause posts it with a delay taken from the AB settings, and
 * removeRunnable cancels it.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReleaseMediaTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final FeedVideoController controller;

    ReleaseMediaTask(FeedVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28266, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28266, new Class[0], Void.TYPE);
        } else {
            this.controller.releaseMedia();
        }
    }
}
