/*
 * Forwards a click to the UpdateDetailActivity's onBackBtnClick. The clicked view is not passed
 * on, so every view using this listener triggers the same action.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailActivity activity;

    BackButtonClickListener(UpdateDetailActivity updateDetailActivity) {
        this.activity = updateDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When PatchProxy has a replacement for this handler, the replacement takes the click and
        // onBackBtnClick is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14067, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14067, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onBackBtnClick();
        }
    }
}
