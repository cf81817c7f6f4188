/*
 * Handles the close of the dislike dialog for one ReportData item. It saves the chosen items under
 * the item's id, tells the shared DislikeHelper the dialog is gone and clears isDisliked. If an
 * earlier dialog action set reshowPending, it posts a ReportRefreshTask after dismissDelay so the
 * report dialog opens for the same data.
 */
package com.bytedance.article.common.helper.report;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.model.ReportData;

import java.util.List;

/**
 * on dialog dismiss.
 *
 */
public class DislikeDialogDismissListener implements DialogInterface.OnDismissListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeHelper controller;
    final ReportData params;
    final List items;

    DislikeDialogDismissListener(DislikeHelper controller, ReportData params, List items) {
        this.controller = controller;
        this.params = params;
        this.items = items;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When a hot patch is loaded for this method, PatchProxy routes the call to it and this
        // body is skipped.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 272, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 272, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        controller.saveSelection(params.getId(), items, true);
        controller.notifyDismissed(params);
        controller.isDisliked = false;
        // Without a handler nothing is scheduled and reshowPending stays true for a later
        // dismissal.
        if (controller.reshowPending && controller.handler != null) {
            controller.handler.postDelayed(new ReportRefreshTask(this), controller.dismissDelay);
            // Cleared after posting so the reopen happens once per request, not on every later
            // close.
            controller.reshowPending = false;
        }
    }

}
