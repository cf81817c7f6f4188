/*
 * Runnable that calls the fragment's resetPending with false when run, unless an installed patch
 * replaces the body.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeferredStateRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    DeferredStateRunnable(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9870, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9870, new Class[0], Void.TYPE);
        } else {
            // The argument is fixed at false; this runnable cannot pass true.
            this.owner.resetPending(false);
        }
    }
}
