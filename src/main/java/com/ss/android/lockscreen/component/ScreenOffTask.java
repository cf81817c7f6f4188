/*
 * Runnable that ScreenStateReceiver posts to the main looper on screen off; it passes the stored
 * context to LockScreenManager.onScreenOff.
 */
package com.ss.android.lockscreen.component;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;

public class ScreenOffTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ScreenStateReceiver receiver;

    final Context context;
    ScreenOffTask(ScreenStateReceiver screenStateReceiver,Context context) {
        this.receiver = screenStateReceiver;
        this.context  = context;
    }
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21864, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21864, new Class[0], void.class);
        } else {
            // By this point the receiver has already rejected a keyguard-locked screen and, on
            // oppo devices, any non-main process.
            LockScreenManager.getInstance().onScreenOff(context);
        }
    }
}
