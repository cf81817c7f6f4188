/*
 * Calls the player's startVideo() when run, unless a Robust patch installed for this method runs
 * in its place.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PauseVideoRunnable implements Runnable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; the runnable keeps this controller reachable for as long as the
     * runnable itself is referenced.
     */
    final VideoController player;

    PauseVideoRunnable(VideoController player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28475, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28475, new Class[0], Void.TYPE);
        } else {
            player.startVideo();
        }
    }
}
