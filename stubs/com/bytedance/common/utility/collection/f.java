// Stand-in for the ByteDance utility WeakHandler under its shortened name; all of it lives in WeakHandler.
package com.bytedance.common.utility.collection;

import android.os.Looper;

public class f extends WeakHandler {

    /** The shortened name of WeakHandler.IHandler. */
    public interface a extends IHandler {
    }

    public f(IHandler handler) {
        super(handler);
    }

    public f(Looper looper, IHandler handler) {
        super(looper, handler);
    }
}
