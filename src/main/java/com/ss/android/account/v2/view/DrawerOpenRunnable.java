/*
 * Posted by AccountLoginActivity.setupContent with a 100 ms delay. When it runs, it animates the
 * activity's drawer open through the package-visible drawer field, which setupContent has already
 * assigned.
 */
package com.ss.android.account.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawerOpenRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginActivity activity;

    DrawerOpenRunnable(AccountLoginActivity accountLoginActivity) {
        this.activity = accountLoginActivity;
    }
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6779, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6779, new Class[0], Void.TYPE);
            return;
        }
        this.activity.drawer.animateOpen();
    }
}
