package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Routes clicks to UpdateCommentDialog.onSubmitClick; the clicked view is not passed on, so
 * every view using this listener triggers the same action.
 */
public class ButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateCommentDialog activity;

    ButtonClickListener(UpdateCommentDialog commentWriteHelper) {
        this.activity = commentWriteHelper;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14030, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14030, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onSubmitClick();
        }
    }
}
