/*
 * Submit action of the dislike dialog. It saves the chosen report ids and feed items under the
 * item's id, marks the dislike as done, closes the dialog and notifies the controller. It then
 * resets the selected flag on the controller's feed tag list so the next dialog starts unchecked.
 * This path does not set reshowPending, so no report dialog follows from it.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.report.dialog.DislikeDialogBase;
import com.ss.android.article.base.feature.report.model.ReportData;

import java.util.List;

/**
 * on report submit clicked.
 *
 */
public class ReportSubmitClickListener implements ItemClickCallback<Void> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeHelper controller;
    final DislikeDialogBase dialog;
    final ReportData params;
    final List reportIds;
    final List feedItems;

    ReportSubmitClickListener(DislikeHelper controller, DislikeDialogBase dialog, ReportData params, List reportIds, List feedItems) {
        this.controller = controller;
        this.dialog = dialog;
        this.params = params;
        this.reportIds = reportIds;
        this.feedItems = feedItems;
    }

    @Override
    public void onItemClick(View view, Void v, int position) {
        // A loaded hot patch takes over the submit and the method returns at once.
        if (PatchProxy.isSupport(new Object[]{view, v, new Integer(position)}, this, changeQuickRedirect, false, 269, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, v, new Integer(position)}, this, changeQuickRedirect, false, 269, new Class[]{View.class, Void.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With no dialog the submit saves nothing and changes no state.
        if (dialog != null) {
            // Report ids go to the dialog manager and feed items to the controller, both keyed by
            // params.getId().
            controller.dialogManager.saveSelection(params.getId(), reportIds);
            // DislikeDialogDismissListener makes the same controller call with this id and flag
            // when it handles the close.
            controller.saveSelection(params.getId(), feedItems, true);
            controller.isDisliked = true;
            dialog.dismiss();
            // Called right after dismiss(), without waiting for the dismiss callback.
            controller.notifyDismissed(params);
            // Only the controller's own feedItems list is reset, not the list passed to this
            // listener, and a null list is skipped.
            if (controller.feedItems != null) { // clear selected flags.
                for (FeedTag tag : controller.feedItems) {
                    // The check only skips writes to tags that are already unselected; the end
                    // state is the same as setting every tag to false.
                    if (tag.selected) {
                        tag.selected = false;
                    }
                }
            }
        }
    }

}
