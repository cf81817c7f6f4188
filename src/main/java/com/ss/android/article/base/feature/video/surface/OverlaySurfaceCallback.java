/*
 * Relays surface lifecycle to its VideoOverlay. Creation marks the surface ready, then runs and
 * clears any action queued by runWhenSurfaceReady. Destruction clears the ready flag, so later
 * actions are queued again. Size changes are ignored.
 */
package com.ss.android.article.base.feature.video.surface;

import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OverlaySurfaceCallback implements SurfaceHolder.Callback {

    public static ChangeQuickRedirect patchRedirect;
    final VideoOverlay owner;

    OverlaySurfaceCallback(VideoOverlay owner){
        this.owner = owner;
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, patchRedirect, false, 15124, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, patchRedirect, false, 15124, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        owner.surfaceReady = true;
        if(owner.pendingAction != null){
            // The action runs before the field is cleared; only one action can be waiting, because
            // runWhenSurfaceReady overwrites it.
            owner.pendingAction.run();
            owner.pendingAction = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        owner.surfaceReady = false;
    }
}
