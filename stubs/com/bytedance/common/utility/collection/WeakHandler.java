// Stand-in for the ByteDance utility WeakHandler: a Handler that passes messages to a weakly held IHandler.
package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    /** Receives the messages; held weakly so that a pending message keeps no screen alive. */
    public interface IHandler {
        void handleMsg(Message msg);
    }

    /** Other names the callers give the same callback. */
    public interface HandlerCallback extends IHandler {
    }

    public interface Callback extends IHandler {
    }

    public interface MessageHandler extends IHandler {
    }

    public interface Handle extends IHandler {
    }

    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        mRef = new WeakReference<>(handler);
    }

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }
}
