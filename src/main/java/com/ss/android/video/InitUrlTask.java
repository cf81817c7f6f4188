/*
 * Runnable that initializes the wrapper's media player and then passes the URL string to the
 * operation handler as message 107, in that order, skipping the post when mOpHandler is null.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitUrlTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    final SSMediaPlayerWrapper wrapper;
    final String url;

    InitUrlTask(SSMediaPlayerWrapper wrapper, String url) {
        this.wrapper = wrapper;
        this.url = url;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 27696, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27696, new Class[0], Void.TYPE);
            return;
        }
        this.wrapper.initMediaPlayer();
        if (this.wrapper.mOpHandler != null) {
            // The URL travels as the message obj and is not checked for null or empty here.
            this.wrapper.mOpHandler.obtainMessage(107, this.url).sendToTarget();
        }
    }
}
