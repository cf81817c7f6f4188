/*
 * Static helpers. enableKeyguard and disableKeyguard drive one lazily created KeyguardLock kept in
 * static fields. getChargeDuration estimates the remaining charge time, and formatDuration renders
 * seconds as an hour and minute string. Both keyguard methods create the manager and the lock on
 * first use, so whichever runs first supplies the Context, and later calls act on that same lock.
 */
package com.ss.android.charge_lockscreen.b;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.BatteryManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

/**
 * Keyguard Helper
 */

public class KeyguardHelper {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Shared by both keyguard methods; null until either one runs with a non-null context.
     */
    private static KeyguardManager keyguardManager;
    private static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * reenable keyguard
     *
     * @param context Context
     */
    public static void enableKeyguard(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 17501, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 17501, new Class[]{Context.class}, void.class);
            return;
        }
        if (context == null)
            return;

        if (keyguardManager == null || keyguardLock == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // The tag is the current time in milliseconds. It is built only once, because the lock
            // is then reused.
            keyguardLock = keyguardManager.newKeyguardLock("" + System.currentTimeMillis());
        }
        try {
            // A SecurityException is printed and swallowed, so callers get no sign that the call
            // failed.
            keyguardLock.reenableKeyguard();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * disable keyguard
     *
     * @param context Context
     */
    public static void disableKeyguard(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 17502, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 17502, new Class[]{Context.class}, void.class);
            return;
        }
        if (context == null)
            return;

        if (keyguardManager == null || keyguardLock == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("" + System.currentTimeMillis());
        }

        try {
            keyguardLock.disableKeyguard();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static String formatDuration(long seconds) {
        if (PatchProxy.isSupport(new Object[]{new Long(seconds)}, null, patchRedirect, true, 17503, new Class[]{long.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(seconds)}, null, patchRedirect, true, 17503, new Class[]{long.class}, String.class);
        }
        // Example: 3725 seconds gives hourPart 1 and minutePart 2, so the result is 1小时2分钟.
        long hourPart = seconds / 3600L;
        long minutePart = ((seconds % 3600L)) / 60L;
        StringBuilder sb = new StringBuilder();
        // The hour part appears only when at least one full hour is present.
        if (hourPart > 0) {
            sb.append(String.valueOf(hourPart)).append("小时");
        }
        // Under one minute with no hours rounds up to 1, so 30 seconds gives 1分钟. With hours
        // present, a zero minute part stays 0, so 3600 gives 1小时0分钟.
        if (hourPart == 0 && minutePart < 1)
            minutePart = 1;
        sb.append(String.valueOf(minutePart)).append("分钟");
        return sb.toString();
    }

    /**
     * Estimates the time still needed to fill the battery from the plug type and the battery level.
     *
     * @param plugged   {@link BatteryManager#EXTRA_PLUGGED}
     * @param batteryPercent battery percent
     * @return long
     */
    public static long getChargeDuration(int plugged, int batteryPercent) {

        if (PatchProxy.isSupport(new Object[]{new Integer(plugged), new Integer(batteryPercent)}, null, patchRedirect, true, 17504, new Class[]{int.class, int.class}, long.class)) {
            return (long) PatchProxy.accessDispatch(new Object[]{new Integer(plugged), new Integer(batteryPercent)}, null, patchRedirect, true, 17504, new Class[]{int.class, int.class}, long.class);
        }
        // Unknown plug types keep 0, so the estimate is 0 whatever the battery level.
        long fullChargeDuration = 0L;
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                fullChargeDuration = 78L;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                fullChargeDuration = 90L;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                fullChargeDuration = 120L;
                break;
            default:
                break;
        }
        // Scales the full-charge figure by the missing percent and by the accelerate setting over
        // 100. Example: AC at 40 percent with a setting of 50 gives 78 * 60 * 0.5 = 2340. The cast
        // truncates the float product toward zero.
        long needChargeDuration = (long) ((float) (fullChargeDuration * (100 - batteryPercent)) * (float) (AppData.getInstance4().getAppSettings().getChargeAcceleratePercent()/100.0));
        return needChargeDuration;
    }
}
