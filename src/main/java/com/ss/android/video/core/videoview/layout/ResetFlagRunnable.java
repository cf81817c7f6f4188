/*
 * When run, clears layout.mHasExitFullScreenFiltered, so the flag stays set only until this
 * runnable executes.
 */
package com.ss.android.video.core.videoview.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetFlagRunnable implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly, so a pending post keeps the layout reachable until the runnable runs.
     */
    final NewMediaViewLayout layout;

    ResetFlagRunnable(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28916, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28916, new Class[0], Void.TYPE);
            return;
        }
        // Only ever clears; whoever posts this runnable decides when the exit filter ends.
        layout.mHasExitFullScreenFiltered = false;
    }
}
