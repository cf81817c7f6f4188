/*
 * Delivers events away from the calling thread. post wraps each subscription and payload in an
 * AsyncDispatchTask and queues it on one HandlerThread. That thread's looper later runs the task,
 * which calls the DirectDispatcher built in the constructor to invoke the subscriber. The
 * constructor starts the thread before returning, so the queue exists before the first post. One
 * looper serves every post on an instance, so tasks run one at a time in the order they were
 * queued.
 */
package com.ss.android.messagebus.dispatcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscription;

public class AsyncDispatcher implements Dispatcher {
    public static ChangeQuickRedirect patchRedirect;
    Dispatcher dispatcher;
    AsyncMessageHandler handler;

    /**
     * A HandlerThread that also owns a Handler on its own looper, so callers can queue runnables
     * without reaching the looper themselves.
     */
    class AsyncMessageHandler extends HandlerThread {
        public static ChangeQuickRedirect patchRedirect;
        protected Handler handler;

        @Override
        public synchronized void start() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22577, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22577, new Class[0], Void.TYPE);
                return;
            }
            super.start();
            // The Handler can only be built after super.start, because getLooper waits for the
            // started thread to prepare its looper; post depends on this field being set.
            this.handler = new Handler(getLooper());
        }

        public void post(Runnable runnable) {
            if (!PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, 22576, new Class[]{Runnable.class}, Void.TYPE)) {
                // Before start has run, the runnable is dropped with only a debug log; it is
                // neither queued nor reported by an exception.
                if (this.handler == null) {
                    Log.d("AsyncMessageHandler", "mAsyncHandler == null, please call start() first.");
                } else {
                    this.handler.post(runnable);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, 22576, new Class[]{Runnable.class}, Void.TYPE);
            }
        }

        public AsyncMessageHandler(String name) {
            super(name);
        }
    }

    public AsyncDispatcher() {
        this.dispatcher = new DirectDispatcher();
        this.handler = new AsyncMessageHandler(AsyncDispatcher.class.getSimpleName());
        this.handler.start();
    }

    @Override
    public void post(Subscription event, Object param) {
        if (!PatchProxy.isSupport(new Object[]{event, param}, this, patchRedirect, false, 22574, new Class[]{Subscription.class, Object.class}, Void.TYPE)) {
            // A new task object is created per event, so each payload stays bound to its own
            // subscription until the background thread reaches it.
            this.handler.post(new AsyncDispatchTask(this, event, param));
        } else {
            PatchProxy.accessDispatch(new Object[]{event, param}, this, patchRedirect, false, 22574, new Class[]{Subscription.class, Object.class}, Void.TYPE);
        }
    }
}
