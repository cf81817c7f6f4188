/*
 * Long-press handler for a reply in CommentDetailListAdapter rows. It logs replier_longpress and
 * shows a cancelable dialog from owner.appConfig titled comment_dlg_op_title. The dialog has two
 * items, copy and report. Taps on them go to a ReplierMenuClickListener that reads the reply and
 * owner back through this listener.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;

class ReplierLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailListAdapter owner;
    final UpdateComment reply;

    ReplierLongClickListener(CommentDetailListAdapter owner, UpdateComment reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17841, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17841, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }

        this.owner.reportEvent("replier_longpress");

        AlertDialog.AlertDialogBuilder alertDialogBuilder = this.owner.appConfig.createDialogBuilder(this.owner.context);
        alertDialogBuilder.setTitle(R.string.comment_dlg_op_title);
        // Item order is a contract: ReplierMenuClickListener maps index 0 to copy and index 1 to
        // report.
        alertDialogBuilder.setItems(new String[]{this.owner.context.getString(R.string.comment_dlg_op_cppy), this.owner.context.getString(R.string.action_report)}, new ReplierMenuClickListener(this));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.show();

        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // when the finger lifts.
        return false;
    }
}
