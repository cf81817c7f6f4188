/*
 * Click listener that starts the report submission on its ReportActivity each time the bound view
 * is clicked. The parameter is named typeItem, but the clicked view is never read.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ConfirmClickListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onClick(View typeItem) {
        if (PatchProxy.isSupport(new Object[]{typeItem}, this, patchRedirect, false, 14628, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{typeItem}, this, patchRedirect, false, 14628, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.submitReport();
        }
    }
}
