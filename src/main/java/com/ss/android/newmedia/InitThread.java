/*
 * Start-up thread that, once started, initializes the cold-boot manager with the host's
 * application context, keeping that work off the thread that starts it.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.location.ColdBootManager;

public class InitThread extends Thread {
    final NewMediaAppBase host;
    public static ChangeQuickRedirect patchRedirect;

    InitThread(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public void run() {
        // A registered patch handles run instead of the body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23159, new Class[0], Void.TYPE);
            return;
        }

        super.run();
        ColdBootManager.init(this.host.getApplicationContext());
    }
}
