/*
 * Forwards title bar back button clicks to SwipeBackBaseActivity.onBackBtnClick, which by default
 * calls onBackPressed; the activity's init attaches it to mBackBtn.
 */
package com.ss.android.newmedia.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SwipeBackBaseActivity activity;

    BackButtonClickListener(SwipeBackBaseActivity swipeBackBaseActivity) {
        this.activity = swipeBackBaseActivity;
    }

    @Override
    public void onClick(View view) {
        // A patch found in patchRedirect replaces the forwarding call, so onBackBtnClick is then
        // not invoked.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 23237, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 23237, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onBackBtnClick();
        }
    }
}
