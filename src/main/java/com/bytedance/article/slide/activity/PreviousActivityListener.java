/*
 * Passes the destroy notification from the activity below a SlideActivity back to that
 * SlideActivity, which then looks for a new previous activity. SlideActivity registers this
 * listener on that activity when it is a LifecycleActivity, and removes it when letting go of the
 * activity. Only onDestroy is overridden.
 */
package com.bytedance.article.slide.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.LifeCycleCallback;

public class PreviousActivityListener extends LifeCycleCallback.Adapter {
    public static ChangeQuickRedirect changeRedirect;
    final SlideActivity activity;

    PreviousActivityListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 53, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 53, new Class[0], Void.TYPE);
        } else {
            this.activity.onPreviousActivityDestroyed();
        }
    }
}
