// Stand-in for the ByteDance utility MessageHandler, the same weak message handler as WeakHandler; all of it lives there.
package com.bytedance.common.utility.collection;

import android.os.Looper;

public class MessageHandler extends WeakHandler {

    public MessageHandler(IHandler handler) {
        super(handler);
    }

    public MessageHandler(Looper looper, IHandler handler) {
        super(looper, handler);
    }
}
