/*
 * Queued on the main looper by MainThreadDispatcher; when run, it passes its stored subscription
 * and payload to that dispatcher's DirectDispatcher, so the subscriber method executes on the main
 * thread.
 */
package com.ss.android.messagebus.dispatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscription;

public class MainThreadDispatchTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final MainThreadDispatcher owner;
    final Subscription event;
    final Object payload;

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22580, new Class[0], Void.TYPE)) {
            // Going through owner rather than holding its own dispatcher lets every task from one
            // MainThreadDispatcher share that dispatcher's single DirectDispatcher.
            this.owner.directDispatcher.post(this.event, this.payload);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22580, new Class[0], Void.TYPE);
    }

    MainThreadDispatchTask(MainThreadDispatcher mainThreadDispatcher, Subscription event, Object param) {
        this.owner = mainThreadDispatcher;
        this.event = event;
        this.payload = param;
    }
}
