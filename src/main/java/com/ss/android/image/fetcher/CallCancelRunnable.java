package com.ss.android.image.fetcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs call.cancel() for the listener's call on the producer's executor. It is used only when
 * cancellation arrives on the main thread.
 */
public class CallCancelRunnable implements Runnable {

    public static ChangeQuickRedirect quickRedirect;
    final CallCancellationListener cancelTask;

    CallCancelRunnable(CallCancellationListener cancelTask) {
        this.cancelTask = cancelTask;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21160, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21160, new Class[0], Void.TYPE);
        } else {
            cancelTask.call.cancel();
        }
    }
}
