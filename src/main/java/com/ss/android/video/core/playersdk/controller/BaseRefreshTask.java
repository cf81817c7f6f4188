/*
 * Runnable that, when run, calls releaseAudioFocus on the VideoController it was built with,
 * unless a PatchProxy patch registered through quickRedirect handles run instead.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRefreshTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held strongly, so a posted task keeps the controller reachable until it runs or is removed.
     */
    final VideoController baseController;

    BaseRefreshTask(VideoController controller) {
        this.baseController = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28474, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28474, new Class[0], Void.TYPE);
        } else {
            this.baseController.releaseAudioFocus();
        }
    }
}
