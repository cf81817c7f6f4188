/*
 * Runnable posted by CloseClickListener 300 ms after a close tap. It hides the soft keyboard for
 * the owning activity.
 */
package com.ss.android.comment.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.utils.AccountTracker;

public class DelayedCloseTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CloseClickListener owner;

    DelayedCloseTask(CloseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17714, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17714, new Class[]{}, void.class);
        } else {
            // The activity is reached through the listener that created this task, so that
            // listener's activity field must still be set when the task runs.
            AccountTracker.hideSoftInput(owner.activity);
        }
    }
}
