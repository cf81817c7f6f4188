/*
 * Runs before each frame of the view tree it is registered on and, when the activity's lockHelper
 * exists, calls its schedule(). It returns true on its own path, so the frame is drawn; false
 * would cancel that draw pass.
 */
package com.ss.android.charge_lockscreen;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockScreenActivity activity;

    PreDrawListener(ChargeLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17458, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17458, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Skipped while lockHelper is null, so the listener can be registered before the helper is
        // set.
        if (activity.lockHelper != null) {
            activity.lockHelper.schedule();
        }
        return true;
    }
}
