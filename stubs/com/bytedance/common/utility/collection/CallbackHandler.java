// Stand-in for the ByteDance utility CallbackHandler, the same weak message handler as WeakHandler; all of it lives there.
package com.bytedance.common.utility.collection;

import android.os.Looper;

public class CallbackHandler extends WeakHandler {

    public CallbackHandler(IHandler handler) {
        super(handler);
    }

    public CallbackHandler(Looper looper, IHandler handler) {
        super(looper, handler);
    }
}
