/*
 * Polls the video engine for its position and duration, passes both to player.updateProgress, and
 * re-posts itself on the player's handler every 600 ms. The loop stops only when the handler is
 * null at run time or the callback is removed from that handler.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressUpdateRunnable implements Runnable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoController player;

    ProgressUpdateRunnable(VideoController player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28479, new Class[0], Void.TYPE);
            return;
        }
        if (player.videoEngine != null) {
            player.updateProgress((long) player.videoEngine.getCurrentPlaybackTime(), (long) player.videoEngine.getDuration());
        }
        if (player.handler != null) {
            // Re-posting does not depend on the engine, so with a null engine the loop keeps
            // ticking without sending updates.
            player.handler.postDelayed(this, 600);
        }
    }
}
