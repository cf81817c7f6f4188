/*
 * Calls the player's startVideo() when run, the same body as the start and pause runnables; an
 * installed Robust patch runs instead when present.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReleaseVideoRunnable implements Runnable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The controller whose startVideo() is invoked; it is fixed at construction.
     */
    final VideoController player;

    ReleaseVideoRunnable(VideoController player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28476, new Class[0], Void.TYPE);
        } else {
            player.startVideo();
        }
    }
}
