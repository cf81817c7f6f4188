/*
 * Click listener that asks its ReportActivity to show the soft input after a delay. The clicked
 * view itself is never read.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ActionClickListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 14632, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 14632, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.showInputDelayed();
        }
    }
}
