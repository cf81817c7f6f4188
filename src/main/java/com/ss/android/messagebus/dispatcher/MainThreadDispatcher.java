/*
 * Moves event delivery onto the Android main thread. post wraps the subscription and payload in a
 * MainThreadDispatchTask and queues it on a Handler bound to the main looper; the task later calls
 * directDispatcher.
 */
package com.ss.android.messagebus.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscription;

public class MainThreadDispatcher implements Dispatcher {
    public static ChangeQuickRedirect patchRedirect;
    DirectDispatcher directDispatcher = new DirectDispatcher();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Subscription event, Object param) {
        if (!PatchProxy.isSupport(new Object[]{event, param}, this, patchRedirect, false, 22579, new Class[]{Subscription.class, Object.class}, Void.TYPE)) {
            // The task is queued even when post is called on the main thread, so delivery waits
            // until the current main-thread message has finished.
            this.mainHandler.post(new MainThreadDispatchTask(this, event, param));
        } else {
            PatchProxy.accessDispatch(new Object[]{event, param}, this, patchRedirect, false, 22579, new Class[]{Subscription.class, Object.class}, Void.TYPE);
        }
    }
}
