/*
 * Runnable that carries a long captured at construction and posts it, boxed as a Long, to the
 * wrapper's operation handler as message 106.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendTimestampMessageTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    final SSMediaPlayerWrapper wrapper;
    final long timestamp;

    SendTimestampMessageTask(SSMediaPlayerWrapper wrapper, long timestamp) {
        this.wrapper = wrapper;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 27693, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27693, new Class[0], Void.TYPE);
        } else if (this.wrapper.mOpHandler != null) {
            // The value is boxed because the message obj must be an Object, so the receiver has to
            // unbox it; for example, a timestamp of 1500 arrives as Long.valueOf(1500).
            this.wrapper.mOpHandler.obtainMessage(106, Long.valueOf(this.timestamp)).sendToTarget();
        }
    }
}
