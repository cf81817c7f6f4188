/*
 * Click listener for the report entry. It first records an "info_report" detail event through the
 * fragment, then opens the fragment's report dialog.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InfoReportClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    InfoReportClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10611, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10611, new Class[]{View.class}, Void.TYPE);
        } else {
            // Logging comes before the dialog, so the event is recorded however the dialog is then
            // handled.
            fragment.reportDetailEvent("info_report");
            fragment.showReportDialog();
        }
    }
}
