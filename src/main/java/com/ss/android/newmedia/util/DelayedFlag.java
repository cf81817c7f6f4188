/*
 * Holds a static flag that startCooldown turns off while scheduling resetTask on a shared Handler
 * to run five seconds later; getActive just reads the flag.
 */
package com.ss.android.newmedia.util;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedFlag {
    public static ChangeQuickRedirect redirect;

    static boolean active = true;
    /**
     * Built when the class loads, so it posts to the Looper of whichever thread first touches
     * DelayedFlag, and that thread must have one.
     */
    private static Handler handler = new Handler();
    private static Runnable resetTask = new AppStatus();

    // Clears the flag and (re)schedules resetTask to run after five seconds.
    public static void startCooldown() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 24510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, 24510, new Class[0], Void.TYPE);
            return;
        }
        active = false;
        // Removing first means calls within five seconds push back one pending run instead of
        // queueing several.
        handler.removeCallbacks(resetTask);
        handler.postDelayed(resetTask, 5000L);
    }

    public static boolean getActive() {
        return active;
    }
}
