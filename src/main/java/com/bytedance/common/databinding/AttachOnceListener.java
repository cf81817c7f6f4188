/*
 * Runs the pending work stored on a view's DataBinder the first time that view attaches to a
 * window, then unregisters itself so that a later attach does not run it again.
 */
package com.bytedance.common.databinding;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AttachOnceListener implements View.OnAttachStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    AttachOnceListener() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onViewAttachedToWindow(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1440, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1440, new Class[]{View.class}, Void.TYPE);
            return;
        }
        DataBinder.fromView(v).pendingRunnable.run();
        // The listener is removed after the runnable, so only the first attach after registration
        // triggers it; a detach does nothing.
        v.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
