/*
 * Finishes the login activity once its drawer reports that it has closed. It first posts a
 * DrawerClosedEvent on the message bus, then finishes, using the transition-aware finish where the
 * platform supports it.
 */
package com.ss.android.account.v2.view;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.bus.event.DrawerClosedEvent;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.messagebus.MessageBus;

public class DrawerCloseListener implements SuperSlidingDrawer.OnDrawerCloseListener {

    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginActivity activity;

    DrawerCloseListener(AccountLoginActivity accountLoginActivity) {
        this.activity = accountLoginActivity;
    }
    @Override
    public void onDrawerClosed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6780, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6780, new Class[0], Void.TYPE);
            return;
        }
        MessageBus.post(new DrawerClosedEvent());
        // finishAfterTransition exists only from Lollipop on, so older versions use a plain
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.activity.finishAfterTransition();
        } else {
            this.activity.finish();
        }
    }
}
