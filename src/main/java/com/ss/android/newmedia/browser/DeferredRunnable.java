/*
 * Runnable that, when run, calls show() on the CustomToast given to its constructor, so showing
 * the toast can be scheduled wherever a Runnable is accepted.
 */
package com.ss.android.newmedia.browser;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeferredRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held strongly for the runnable's whole lifetime; a null task fails with a
     * NullPointerException only when run, not at construction.
     */
    final CustomToast task;

    DeferredRunnable(CustomToast task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23461, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23461, new Class[0], Void.TYPE);
        } else {
            this.task.show();
        }
    }
}
