/*
 * Handles dismissal of the report dialog used when the refactored layout is enabled. It stores the
 * shown selection unless a submit already did, and sends a cleared notification only when nothing
 * was submitted or deferred. It then resets submitted and posts any deferred comment dialog or
 * report listener on the main handler.
 */
package com.bytedance.article.common.helper.report;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.model.ReportData;

import java.util.List;

public class DetailReportDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect redirect;
    final ReportHelper helper;
    final ReportData params;
    final List items;

    DetailReportDismissListener(ReportHelper helper, ReportData params, List showItems) {
        this.helper = helper;
        this.params = params;
        this.items = showItems;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, redirect, false, 306, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, redirect, false, 306, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // On confirm, ReportSubmitCallback has already saved the selection, so only a dismiss
        // without a submit saves it here.
        if (!helper.submitted) {
            helper.saveSelection(params.getKey(), items);
        }
        // The cleared source is 3 if selectionMade is set, else 4 if the back option was tapped,
        // else 2.
        if (!helper.commentDelayed && !helper.submitted && !helper.listenerDelayed) {
            if (helper.selectionMade) {
                helper.notifyReportAction(params, 3, true);
            } else if (helper.optionTapped) {
                helper.notifyReportAction(params, 4, true);
            } else {
                helper.notifyReportAction(params, 2, true);
            }
        }
        // Reset here so that the next dialog's dismiss is not treated as submitted.
        helper.submitted = false;
        // Each deferred task is posted only when a main handler exists, and its flag is cleared on
        // posting so it fires once.
        if (helper.commentDelayed && helper.mainHandler != null) {
            helper.mainHandler.postDelayed(new DelayedCommentShowRunnable(this), helper.dismissTime);
            helper.commentDelayed = false;
        }
        if (helper.listenerDelayed && helper.mainHandler != null) {
            helper.mainHandler.postDelayed(new DelayedListenerRunnable(this), helper.dismissTime);
            helper.listenerDelayed = false;
        }
    }
}
