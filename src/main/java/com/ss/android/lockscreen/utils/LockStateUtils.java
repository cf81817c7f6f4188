/*
 * Tells whether the keyguard is currently locked, answering false when the KeyguardManager service
 * cannot be obtained.
 */
package com.ss.android.lockscreen.utils;

import android.app.KeyguardManager;
import android.content.Context;

public class LockStateUtils {
    /** Whether the system keyguard is showing. */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
