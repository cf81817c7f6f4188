/*
 * Dialog action that closes the dislike dialog and asks for the report dialog next. It clears
 * isDisliked and sets reshowPending, which the dismiss listener turns into a delayed
 * ReportRefreshTask. Unlike ReportEventCallback, it posts no event and leaves shouldReport
 * unchanged.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.dialog.DislikeDialogBase;

/**
 * reset report flag.
 *
 */
public class ReportResetCallback implements ItemClickCallback<Void> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeHelper controller;
    final DislikeDialogBase dialog;


    ReportResetCallback(DislikeHelper controller, DislikeDialogBase dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, Void v, int position) {
        // A loaded hot patch handles the click and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{view, v, new Integer(position)}, this, changeQuickRedirect, false, 276, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, v, new Integer(position)}, this, changeQuickRedirect, false, 276, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE);
        } else if (dialog != null) {
            dialog.dismiss();
            controller.isDisliked = false;
            controller.reshowPending = true;
        }
    }
}
