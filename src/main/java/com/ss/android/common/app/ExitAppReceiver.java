/*
 * Broadcast receiver bound to one AbsActivity, which creates and registers it for ACTION_EXIT_APP
 * in onCreate; each broadcast it receives finishes that activity.
 */
package com.ss.android.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExitAppReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect quickRedirect;
    final AbsActivity activity;

    ExitAppReceiver(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, 17928,
                new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, quickRedirect, false, 17928,
                    new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // The isFinishing check skips the finish call when the activity is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
