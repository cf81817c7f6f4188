/*
 * Clears the owner's orientationChanging flag, ending the 300 ms after applyOrientation during
 * which OrientationListener ignores sensor readings.
 */
package com.ss.android.video.core.videoview.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrientationResetTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final CoreVideoView owner;

    OrientationResetTask(CoreVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28618, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28618, new Class[0], Void.TYPE);
            return;
        }
        owner.orientationChanging = false;
    }
}
