/*
 * Runnable that, when run, makes the fragment call bindScrollMonitor with an empty string.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearDetailStateRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fragment whose scroll monitor is rebound; it is fixed at construction.
     */
    final NewArticleDetailFragment fragment;

    ClearDetailStateRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A registered patch takes over the call, and the rebinding below does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10598, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10598, new Class[0], Void.TYPE);
        } else {
            fragment.bindScrollMonitor("");
        }
    }
}
