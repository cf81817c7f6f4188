/*
 * Wraps drawer.animateOpen in a Runnable, so the opening can be queued and run later.
 */
package com.ss.android.article.base.feature.category.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenDrawerRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;

    OpenDrawerRunnable(CategoryExpandActivity categoryExpandActivity) {
        this.activity = categoryExpandActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8669, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8669, new Class[0], Void.TYPE);
        } else {
            // drawer is read only when the runnable runs, so it must exist on the activity by
            // then.
            this.activity.drawer.animateOpen();
        }
    }
}
