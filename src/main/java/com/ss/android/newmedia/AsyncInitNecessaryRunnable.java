/*
 * Background start-up step that resets the host's secondary tracer, runs the host's delayed
 * component initialization and counts down the host's initLatch, marking tracer points around the
 * work. Errors are logged rather than thrown.
 */
package com.ss.android.newmedia;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsyncInitNecessaryRunnable implements Runnable {
    final NewMediaAppBase host;
    public static ChangeQuickRedirect patchRedirect;

    AsyncInitNecessaryRunnable(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23161, new Class[0], Void.TYPE);
            return;
        }

        try {
            this.host.tracerSecondary.reset();
            this.host.tracerSecondary.mark("NewMedia#asyncInitNecessaryStart");
            this.host.initDelayedComponents();
            this.host.initLatch.countDown();
            this.host.tracerSecondary.mark("NewMediaApp#countDown");
        } catch (Throwable throwable) {
            // Catching Throwable keeps any failure, an Error included, from ending the worker
            // thread.
            Logger.logError("NewMedia", "Failed to execute asyncInitNecessary", throwable);
        } finally {
            // Runs even when initialization throws, so a thread waiting on initLatch is still
            // released after a failure.
            this.host.initLatch.countDown();
        }

    }
}
