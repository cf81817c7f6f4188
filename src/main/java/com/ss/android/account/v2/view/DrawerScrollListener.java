/*
 * Listens to the login drawer as both its scroll listener and its open listener. The three scroll
 * callbacks do nothing. When the drawer finishes opening, it reports a login cancel to
 * AccountTracker unless the activity's inputStarted flag is set.
 */
package com.ss.android.account.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.account.utils.AccountTracker;

public class DrawerScrollListener implements SuperSlidingDrawer.OnDrawerScrollListener, SuperSlidingDrawer.OnDrawerOpenListener {
    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginActivity activity;

    DrawerScrollListener(AccountLoginActivity accountLoginActivity) {
        this.activity = accountLoginActivity;
    }

    /**
     * Empty on purpose: scroll start, progress and end need no handling here.
     */
    @Override
    public void onScrollStarted() {
    }

    @Override
    public void onScrolling(int i, float f) {
    }

    @Override
    public void onScrollEnded() {
    }

    @Override
    public void onDrawerOpened() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6781, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6781, new Class[0], Void.TYPE);
        } else if (!this.activity.inputStarted) {
            AccountTracker.trackLoginCancel(this.activity);
        }
    }
}
