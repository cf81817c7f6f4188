/*
 * Task for FeedListAdapter's ExposureListener that, when run, posts a ToggleState(true) event on
 * MessageBus.
 */
package com.ss.android.article.base.feature.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;

public class PostMessageRunnable implements Runnable {

    final FeedListAdapter.ExposureListener owner;

    PostMessageRunnable(FeedListAdapter.ExposureListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12967, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12967, new Class[0],
                    Void.TYPE);
        } else {
            // A new event is built on each run, so running the task twice posts two events.
            MessageBus.post(new FeedListAdapter.ToggleState(true));
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
