/*
 * Runnable that calls prepareVideoSource on the FeedVideoController it holds, unless a PatchProxy
 * patch takes over run; syncPosition posts it on the handler while the container has no size yet,
 * and releaseMediaWithFlags may remove it.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PinPositionTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final FeedVideoController controller;

    PinPositionTask(FeedVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28265, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28265, new Class[0], Void.TYPE);
        } else {
            this.controller.prepareVideoSource();
        }
    }
}
