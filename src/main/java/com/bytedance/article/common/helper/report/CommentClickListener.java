/*
 * Handles the back button of the comment dialog by changing flags on the shared ReportHelper. It
 * turns commentEnabled off, so the next notifySubmit skips the submit listener, and it sets
 * commentClicked.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final ReportHelper helper;

    CommentClickListener(ReportHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // An installed PatchProxy patch runs in place of this body.
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 309, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 309, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.helper.commentEnabled = false;
        this.helper.commentClicked = true;
    }
}
