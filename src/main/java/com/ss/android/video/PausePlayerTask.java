/*
 * Runnable that pauses the wrapper's media player directly on the running thread rather than
 * through the operation handler, then records state 207 and clears the pending-pause flag.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PausePlayerTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    final SSMediaPlayerWrapper wrapper;

    PausePlayerTask(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 27697, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27697, new Class[0], Void.TYPE);
            return;
        }
        // Any exception from pause, including one from a null mMediaPlayer, is swallowed, and the
        // two field updates after it are then skipped, leaving the state and the pending flag
        // unchanged.
        try {
            this.wrapper.mMediaPlayer.pause();
            this.wrapper.mCurrentState = 207;
            this.wrapper.hasPendingPauseCommand = false;
        } catch (Exception ignored) {
            // failures to pause are ignored
        }
    }
}
