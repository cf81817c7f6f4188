package com.ss.android.tools;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.ss.android.common.util.IntentUtils;

import java.lang.reflect.Method;

/**
 * MIUI's own permissions, kept as app ops: "show on lock screen" (op 10020) and "start in the
 * background" (op 10021). Both read false off MIUI or when the state can't be read.
 */
public class MiuiPermissions {
    private static final int OP_SHOW_WHEN_LOCKED = 10020;
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean canShowActivityOnLockScreen(Context context) {
        return isOpAllowed(context, OP_SHOW_WHEN_LOCKED);
    }

    public static boolean backgroundStartActivityPermission(Context context) {
        return isOpAllowed(context, OP_BACKGROUND_START_ACTIVITY);
    }

    private static boolean isOpAllowed(Context context, int op) {
        if (context == null || !IntentUtils.isMiui()) {
            return false;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = check.invoke(ops, op, Process.myUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
