/*
 * Starts playback by calling player.startVideo() each time the runnable is executed.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartVideoRunnable implements Runnable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoController player;

    StartVideoRunnable(VideoController player) {
        this.player = player;
    }

    @Override
    public void run() {
        // If a Robust patch is registered for this method, the patched code runs and startVideo()
        // is not called here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28481, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28481, new Class[0], Void.TYPE);
        } else {
            player.startVideo();
        }
    }
}
