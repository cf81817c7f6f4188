/*
 * Handles confirm in the refactored report dialog. It saves the shown items' selection under the
 * data's key and marks the helper as submitted with comments enabled. It then dismisses the dialog
 * and notifies the submit listener in default mode.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ActionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.dialog.ReportDialogBase;
import com.ss.android.article.base.feature.report.model.ReportData;

import java.util.List;

public class ReportSubmitCallback implements ActionCallback<Void> {
    public static ChangeQuickRedirect redirect;
    final ReportHelper helper;
    final ReportDialogBase dialog;
    final ReportData params;
    final List items;

    ReportSubmitCallback(ReportHelper helper, ReportDialogBase dialog, ReportData params, List showItems) {
        this.helper = helper;
        this.dialog = dialog;
        this.params = params;
        this.items = showItems;
    }

    @Override
    public void onAction(View view, Void entity, int actionid) {
        if (PatchProxy.isSupport(new Object[]{view, entity, Integer.valueOf(actionid)}, this, redirect, false, 311, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, entity, Integer.valueOf(actionid)}, this, redirect, false, 311, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE);
        } else if (dialog != null) {
            helper.saveSelection(params.getKey(), items);
            // These flags are set before dismiss so that DetailReportDismissListener, on seeing
            // submitted, skips re-saving and the cleared notification.
            helper.submitted = true;
            helper.commentEnabled = true;
            dialog.dismiss();
            helper.notifySubmit(params, true);
            // Empties the shared comment-text list that showCommentDialog fills.
            helper.commentTexts.clear();
        }
    }
}
