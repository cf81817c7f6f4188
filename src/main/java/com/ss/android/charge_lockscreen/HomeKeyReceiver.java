/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and closes the lock screen through finishSelf when the
 * broadcast's reason extra is homekey, which the system sends for the Home key. Any other reason,
 * or a missing extra, leaves the screen open.
 */
package com.ss.android.charge_lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeKeyReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockScreenActivity activity;

    /**
     * The extra key and the value that this receiver matches, both set once in the constructor.
     */
    final String reasonKey;

    final String homeKeyValue;

    HomeKeyReceiver(ChargeLockScreenActivity activity) {
        this.activity = activity;
        reasonKey = "reason";
        homeKeyValue = "homekey";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 17460, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 17460, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra(reasonKey);
            // Needed because reason.equals would throw on a broadcast that lacks the extra.
            if (reason != null) {
                if (reason.equals(homeKeyValue)) {
                    activity.finishSelf();
                }
            }
        }
    }
}
