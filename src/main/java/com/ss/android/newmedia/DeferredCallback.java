/*
 * Runnable that calls its owner's notifyCacheSizeChanged when run, letting that call happen later
 * on whichever thread or queue the runnable is handed to.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeferredCallback implements Runnable {
    final BaseAppData owner;
    public static ChangeQuickRedirect patchRedirect;

    DeferredCallback(BaseAppData owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A registered patch takes the call in place of the body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22943, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22943, new Class[0], Void.TYPE);
        } else {
            this.owner.notifyCacheSizeChanged();
        }
    }
}
