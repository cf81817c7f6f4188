/*
 * Closes this lock screen activity when a finish_other_tt_lockscreen_activity broadcast arrives,
 * unless ChargeLockScreenManager says the lock screen should still be shown. The sender names the
 * screen being shown in show_package_name. The activity finishes only when that name differs from
 * its own, so it ignores its own announcement.
 */
package com.ss.android.charge_lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.charge_lockscreen.component.ChargeLockScreenManager;

public class FinishOtherLockScreenReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockScreenActivity activity;
    FinishOtherLockScreenReceiver(ChargeLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 17463, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 17463, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // Both the action and the manager state gate the finish; when shouldShowLockScreen returns
        // true, this screen stays.
        if (TextUtils.equals(intent.getAction(), "finish_other_tt_lockscreen_activity") &&
                !ChargeLockScreenManager.getInstance(activity.getApplicationContext()).shouldShowLockScreen()) {
            String packageName = intent.getStringExtra("show_package_name");
            // The compared name is the package name followed directly by the class name with no
            // dot, so package a.b gives a.bChargeLockScreenActivity. A missing extra is null and
            // never equals it, so such a broadcast finishes the activity.
            if (!TextUtils.equals(packageName, activity.getPackageName() + "ChargeLockScreenActivity") && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
