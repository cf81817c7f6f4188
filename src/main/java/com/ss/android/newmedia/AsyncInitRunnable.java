/*
 * Background start-up step that resets the host's primary tracer, initializes the ad SDK through
 * the host, and marks the start and end of that work on the tracer.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsyncInitRunnable implements Runnable {
    final NewMediaAppBase host;
    public static ChangeQuickRedirect patchRedirect;

    AsyncInitRunnable(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23162, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23162, new Class[0], Void.TYPE);
        } else {
            this.host.tracerPrimary.reset();
            this.host.tracerPrimary.mark("NewMedia#asyncInitStart");
            // Nothing here catches a failure: if initAdSdk throws, the end mark is not recorded
            // and the exception leaves run.
            this.host.initAdSdk();
            this.host.tracerPrimary.mark("NewMedia#asyncInitEnd");
        }
    }
}
