package com.bytedance.common.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.bytedance.article.common.launchcrash.ProcessNameUtils;

/**
 * Process and alarm helpers that differ by Android version.
 */
public final class ToolUtils {
    private ToolUtils() {
    }

    public static String getCurProcessName(Context context) {
        return ProcessNameUtils.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessNameUtils.isMainProcess(context);
    }

    /** An exact alarm that also fires in idle mode where the system has that mode (API 23+). */
    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(type, triggerAtMillis, operation);
        } else {
            alarmManager.set(type, triggerAtMillis, operation);
        }
    }
}
