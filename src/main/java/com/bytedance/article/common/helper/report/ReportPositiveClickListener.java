/*
 * Click listener that only records on the presenter that a selection was made. It does not submit
 * the report or close the dialog itself.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A click listener for report layout
 */
public class ReportPositiveClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ReportHelper presenter;

    ReportPositiveClickListener(ReportHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 313, new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 313, new Class[]{View.class}, Void.TYPE);
        } else {
            // Nothing here resets the flag, so it stays true however many times the view is
            // clicked.
            presenter.selectionMade = true;
        }
    }
}
