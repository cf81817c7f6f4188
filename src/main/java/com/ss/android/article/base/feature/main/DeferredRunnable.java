/*
 * Runnable that calls the owner's resumeContactUpload when run, so that step can be posted to run
 * later.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeferredRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final MainCategoryFragment owner;

    DeferredRunnable(MainCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13147, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13147, new Class[0],
                Void.TYPE);
            return;
        }
        owner.resumeContactUpload();
    }
}
