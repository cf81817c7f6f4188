/*
 * Runs the activity's applyClearFlags for one index as a background task, stretches the run to at
 * least half a second, then sends message 4 to the activity's handler.
 */
package com.ss.android.mine.setting;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedSettingRunnable extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final SettingActivity activity;
    /**
     * Passed unchanged to applyClearFlags.
     */
    final int index;

    DelayedSettingRunnable(SettingActivity activity2, int index2) {
        this.activity = activity2;
        this.index = index2;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22842, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22842, new Class[0], Void.TYPE);
            return;
        }
        long ts = System.currentTimeMillis();
        this.activity.applyClearFlags(this.index);
        // Waits a little when the work finished very quickly
        if (System.currentTimeMillis() - ts < 500) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt only prints the stack trace; the handler message below is still
                // sent.
                e.printStackTrace();
            }
        }
        this.activity.handler.sendEmptyMessage(4);
    }
}
