/*
 * Clears DiggListFragment's skipLoadMore flag when run. The fragment posts one instance 50 ms
 * after each list update so that load-more requests are accepted again.
 */
package com.ss.android.comment.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetFlagRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The fragment whose flag is cleared; it is referenced for as long as the task stays queued.
     */
    final DiggListFragment owner;

    ResetFlagRunnable(DiggListFragment diggListFragment) {
        this.owner = diggListFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17797, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17797, new Class[0], Void.TYPE);
        } else {
            this.owner.skipLoadMore = false;
        }
    }
}
