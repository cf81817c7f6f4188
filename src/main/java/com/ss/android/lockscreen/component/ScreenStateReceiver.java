/*
 * Receives screen broadcasts and does nothing unless LockScreenManager is enabled. On screen off
 * it posts a ScreenOffTask to the main looper at once; on screen on it posts a ScreenOnTask 500 ms
 * later. Other actions, including user present, reach onReceive but are ignored.
 */
package com.ss.android.lockscreen.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.utils.LockStateUtils;
import com.ss.android.lockscreen.utils.ProcessUtils;

public class ScreenStateReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static flags that ScreenOnTask reads. Nothing in this class writes them.
     */
    public static boolean isLockScreenShown = false;
    public static boolean isTopLockScreen = false;

    /**
     * Both tasks run on the main looper, whichever thread delivers the broadcast.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 21863, new Class[]{Context.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 21863, new Class[]{Context.class, Intent.class}, void.class);
            return;
        }
        if (!LockScreenManager.getInstance().isEnabled()) {
            return;
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Screen-off is ignored when the keyguard is already locked.
            if (LockStateUtils.isKeyguardLocked(context)) {
                return;
            } else if (Build.BRAND.toLowerCase().contains("oppo") && !ProcessUtils.isMainProcess(context)) {
                return;
            }
            mainHandler.post(new ScreenOffTask(this,context));
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            // Because of the 500 ms delay, ScreenOnTask reads the lock-screen flags half a second
            // after the broadcast, not at once.
            mainHandler.postDelayed(new ScreenOnTask(this, context), 500);
        }
    }
}
