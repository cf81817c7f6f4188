/*
 * Click listener that routes a tap on the comment detail activity's back control to the activity's
 * normal back handling.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailActivity activity;

    BackClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17712, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17712, new Class[]{View.class}, void.class);
        } else {
            // Going through onBackPressed means the tap follows the same path as the system back
            // key, including any override in the activity.
            activity.onBackPressed();
        }
    }
}
