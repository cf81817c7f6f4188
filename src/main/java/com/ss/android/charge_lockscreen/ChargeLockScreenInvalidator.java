/*
 * DelayedTrigger listener that redraws the lock screen's two blur views, battery and unlock.
 * Because DelayedTrigger batches requests, several schedule() calls within its 60 ms window end in
 * one invalidation of each view.
 */
package com.ss.android.charge_lockscreen;

import android.support.v4.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChargeLockScreenInvalidator implements DelayedTrigger.TriggerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockScreenActivity activity;

    ChargeLockScreenInvalidator(ChargeLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTriggered() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17461, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17461, new Class[0], Void.TYPE);
            return;
        }
        // postInvalidateOnAnimation queues the redraw for the next animation frame instead of
        // drawing right away.
        ViewCompat.postInvalidateOnAnimation(activity.batteryBlurView);
        ViewCompat.postInvalidateOnAnimation(activity.unlockBlurView);
    }
}
