/*
 * Turns the flags left on the shared DislikeHelper into saved state and a notification when the
 * refactored report dialog closes. Unless a dislike was just confirmed, it saves the chosen tags
 * and report items and reports an action code. It then clears isDisliked and, if reshowPending is
 * set, posts ResetSelectionRunnable after dismissDelay to open the comment dialog.
 */
package com.bytedance.article.common.helper.report;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.report.model.ReportData;

import java.util.List;

public class DislikeDismissListener implements DialogInterface.OnDismissListener {

    final DislikeHelper helper;
    final ReportData params;
    final List<FeedTag> feedItems;
    final List reportItems;
    public static ChangeQuickRedirect changeQuickRedirect;

    DislikeDismissListener(DislikeHelper helper, ReportData params, List<FeedTag> feedItems, List reportItems) {
        this.helper = helper;
        this.params = params;
        this.feedItems = feedItems;
        this.reportItems = reportItems;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 267, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 267, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }

        // With backup=true, saveSelection moves the previous tag list for this key into
        // pendingSelections, which the delta and state queries compare against.
        if (!helper.isDisliked) {
            helper.saveSelection(params.getKey(), feedItems, true);
            helper.dialogManager.saveSelection(params.getKey(), reportItems);
        }
        if (!helper.reshowPending && !helper.isDisliked) {
            // Spam wins when both flags are set: action 3, else 4 for other, else 2.
            if (helper.isSpamSelected) {
                helper.notifyReportAction(params, 3);
            } else if (helper.isOtherSelected) {
                helper.notifyReportAction(params, 4);
            } else {
                helper.notifyReportAction(params, 2);
            }
        }

        helper.isDisliked = false;
        // reshowPending is cleared only when the runnable is posted, so with a null handler it
        // stays set.
        if (helper.reshowPending && helper.handler != null) {
            helper.handler.postDelayed(new ResetSelectionRunnable(this), helper.dismissDelay);
            helper.reshowPending = false;
        }
    }
}
