/*
 * Carries one subscription and its payload onto an AsyncDispatcher's background thread; run passes
 * both to that dispatcher's inner dispatcher, which invokes the subscriber.
 */
package com.ss.android.messagebus.dispatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscription;

public class AsyncDispatchTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final AsyncDispatcher owner;
    final Subscription event;
    final Object payload;

    @Override
    public void run() {
        // Unless PatchProxy claims this call, delivery goes through owner.dispatcher, so the
        // subscriber method runs on whichever thread executes this task.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22575, new Class[0], Void.TYPE)) {
            this.owner.dispatcher.post(this.event, this.payload);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22575, new Class[0], Void.TYPE);
    }

    AsyncDispatchTask(AsyncDispatcher asyncDispatcher, Subscription event, Object param) {
        this.owner = asyncDispatcher;
        this.event = event;
        this.payload = param;
    }
}
