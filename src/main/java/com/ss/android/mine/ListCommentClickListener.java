/*
 * Opens the list-comment dialog of the owning BaseSettingActivity when the bound view is clicked.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListCommentClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; it must be non-null because onClick calls through it without a
     * check.
     */
    final BaseSettingActivity activity;

    ListCommentClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public void onClick(View v) {
        // Unless PatchProxy claims the call, the click goes straight to showListCommentDialog; the
        // dispatched path skips the activity entirely.
        if (!PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22659, new Class[]{View.class}, Void.TYPE)) {
            activity.showListCommentDialog();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22659, new Class[]{View.class}, Void.TYPE);
    }


}
