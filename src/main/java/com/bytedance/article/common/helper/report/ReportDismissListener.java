/*
 * Handles the dismiss of a ReportHelper dialog. It saves the first comment text for the key, then
 * sends either a submit or an action-2 notification. When the comment entry was clicked, it posts
 * a follow-up after dismissTime: ReshowReportRunnable when reportFlag is set, otherwise
 * NotifyDislikeRunnable. It reads and resets the submitted and commentClicked flags that click
 * callbacks set on the shared ReportHelper.
 */
package com.bytedance.article.common.helper.report;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.model.ReportData;
import com.ss.android.article.common.article.DislikeDialogManager;

public class ReportDismissListener implements DialogInterface.OnDismissListener {

    final ReportHelper dialogManager;
    final ReportData params;
    final boolean reportFlag;
    public static ChangeQuickRedirect changeQuickRedirect;

    ReportDismissListener(ReportHelper dialogManager, ReportData params, boolean reportFlag) {
        this.dialogManager = dialogManager;
        this.params = params;
        this.reportFlag = reportFlag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 320, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 320, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        if (dialogManager.commentTexts != null && dialogManager.commentTexts.size() > 0) {
            dialogManager.saveComment(params.getKey(), dialogManager.commentTexts.get(0));
        }
        // Submit is sent when submitted is set or the refactor switch is off. Otherwise action 2
        // is sent, unless the comment entry was clicked, in which case nothing is sent here.
        if (dialogManager.submitted || !DislikeDialogManager.getInstance().isRefactorEnabled()) {
            dialogManager.notifySubmit(params, reportFlag);
        } else if (!dialogManager.commentClicked) {
            dialogManager.notifyReportAction(params, 2, reportFlag);

        }
        dialogManager.submitted = false;

        if (dialogManager.commentClicked) {
            if (reportFlag) {
                dialogManager.mainHandler.postDelayed(new ReshowReportRunnable(this), dialogManager.dismissTime);
            } else if (dialogManager.reportListener != null) {
                dialogManager.mainHandler.postDelayed(new NotifyDislikeRunnable(this), dialogManager.dismissTime);
            }
            dialogManager.commentClicked = false;
        }
    }
}
