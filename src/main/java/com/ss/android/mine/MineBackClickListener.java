/*
 * Routes a click on the mine screen's back control to MineActivity.onBackBtnClick.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineBackClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; it must be non-null because onClick calls through it without a
     * check.
     */
    final MineActivity activity;

    MineBackClickListener(MineActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public void onClick(View v) {
        // Unless PatchProxy claims the call, the click is handed to the activity's back handler;
        // the dispatched path bypasses it.
        if (!PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22676, new Class[]{View.class}, Void.TYPE)) {
            activity.onBackBtnClick();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22676, new Class[]{View.class}, Void.TYPE);
    }


}
