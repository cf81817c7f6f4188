/*
 * Delayed task that acts only when the owner's finished flag is set. It clears the flag, sets
 * detailType to 3 and calls the owner's scrollToPosition with 4 and fixed flags.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedPlayRunnable implements Runnable {
    final VideoDetailFragment owner;

    DelayedPlayRunnable(VideoDetailFragment owner) {
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11089, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11089, new Class[0], Void.TYPE);
        } else if (owner.finished) {
            // The flag is cleared first, so running this task again does nothing until something
            // sets finished back to true.
            owner.finished = false;

            owner.detailType = 3;
            owner.scrollToPosition(true, 4, true, false);
        }
    }
}
