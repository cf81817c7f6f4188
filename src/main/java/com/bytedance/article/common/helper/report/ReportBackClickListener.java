/*
 * Handles the back button of the refactored report dialog by setting optionTapped on the shared
 * ReportHelper. DetailReportDismissListener turns that flag into cleared source 4 when no
 * selection was made.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final ReportHelper helper;

    ReportBackClickListener(ReportHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // A PatchProxy patch, if installed, replaces the body.
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 312, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 312, new Class[]{View.class}, Void.TYPE);
        } else {
            this.helper.optionTapped = true;
        }
    }
}
