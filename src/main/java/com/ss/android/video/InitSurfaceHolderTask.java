/*
 * Runnable that runs the wrapper's initMediaPlayer on whatever thread executes it. Once that call
 * has returned, it posts the surface holder to the wrapper's operation handler as message 110, but
 * only when mOpHandler is set.
 */
package com.ss.android.video;

import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitSurfaceHolderTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    final SSMediaPlayerWrapper wrapper;
    final SurfaceHolder surfaceHolder;

    InitSurfaceHolderTask(SSMediaPlayerWrapper wrapper, SurfaceHolder surfaceHolder) {
        this.wrapper = wrapper;
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void run() {
        // When PatchProxy reports a patch registered for this method, the patched code runs
        // instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 27695, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27695, new Class[0], Void.TYPE);
            return;
        }
        this.wrapper.initMediaPlayer();
        if (this.wrapper.mOpHandler != null) {
            this.wrapper.mOpHandler.obtainMessage(110, this.surfaceHolder).sendToTarget();
        }
    }
}
