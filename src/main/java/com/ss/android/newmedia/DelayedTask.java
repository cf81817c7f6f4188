/*
 * Named task that initializes the ad SDK through its owner when run; the name given at
 * construction goes to NamedTask.
 */
package com.ss.android.newmedia;

import com.bytedance.common.utility.concurrent.NamedTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedTask extends NamedTask {
    final NewMediaAppBase owner;
    public static ChangeQuickRedirect patchRedirect;

    DelayedTask(NewMediaAppBase owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23156, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23156, new Class[0], Void.TYPE);
            return;
        }

        // The same host call that AsyncInitRunnable makes, here without its tracer marks.
        this.owner.initAdSdk();
    }
}
