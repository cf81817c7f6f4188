/*
 * Runnable that calls the wrapper's initMediaPlayer and, after it returns, posts the surface
 * texture to the wrapper's operation handler as message 111; the post is dropped when no handler
 * is set.
 */
package com.ss.android.video;

import android.graphics.SurfaceTexture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitSurfaceTextureTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    final SSMediaPlayerWrapper wrapper;
    final SurfaceTexture surfaceTexture;

    InitSurfaceTextureTask(SSMediaPlayerWrapper wrapper, SurfaceTexture surfaceTexture) {
        this.wrapper = wrapper;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 27694, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27694, new Class[0], Void.TYPE);
            return;
        }
        // The player is initialized even when mOpHandler is null, so in that case only the texture
        // hand-off is skipped.
        this.wrapper.initMediaPlayer();
        if (this.wrapper.mOpHandler != null) {
            this.wrapper.mOpHandler.obtainMessage(111, this.surfaceTexture).sendToTarget();
        }
    }
}
