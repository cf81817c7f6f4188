/*
 * A Handler that passes each delivered message to a listener it holds only through a weak
 * reference, so pending messages do not keep that listener reachable; once the listener is
 * collected, messages are dropped silently.
 */
package com.ss.android.ad.splash.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<MessageHandler> listenerRef;

    public interface MessageHandler {
        void handleMsg(Message message);
    }

    /**
     * Binds to the calling thread's Looper, so that thread must already have one prepared.
     */
    public WeakHandler(MessageHandler listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public WeakHandler(Looper looper, MessageHandler listener) {
        super(looper);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message message) {
        MessageHandler listener;
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7475, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 7475, new Class[]{Message.class}, Void.TYPE);
        } else if ((listener = this.listenerRef.get()) != null && message != null) {
            listener.handleMsg(message);
        }
    }
}
