package com.ss.android.lockscreen.utils;

import android.app.KeyguardManager;
import android.content.Context;

public class ScreenUtils2 {
    /** Whether unlocking the device needs a PIN, pattern or password. */
    public static boolean needPassword(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
