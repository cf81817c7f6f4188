/*
 * Deferred step that the manager posts to its main-looper handler; when it fires, it asks the
 * manager to show the rating dialog on the stored activity.
 */
package com.ss.android.article.base.feature.marketfeedback;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedShowTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final Activity activity;
    final MarketFeedbackManager manager;
    final int source;

    /**
     * Activity and source are captured when the show is scheduled and passed unchanged to
     * showDialog, which rechecks video playback before building anything.
     */
    DelayedShowTask(MarketFeedbackManager manager2, Activity activity2, int source2) {
        manager = manager2;
        activity = activity2;
        source = source2;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12927, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12927, new Class[0], Void.TYPE);
        } else {
            manager.showDialog(activity, source);
        }
    }
}
