/*
 * Long-press handler for BubbleCommentDetailListAdapter rows. It logs replier_longpress and shows
 * a cancelable dialog titled comment_dlg_op_title whose items depend on who wrote the reply. The
 * current user's own reply offers only copy, and other replies offer copy and report. Taps go to a
 * ReplyItemMenuClickListener that reads the reply and owner back through this listener.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;

/**
 * 回复列表长按事件管理
 */
class ReplyItemLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final BubbleCommentDetailListAdapter owner;
    final UpdateComment reply;

    ReplyItemLongClickListener(BubbleCommentDetailListAdapter owner, UpdateComment reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17879, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17879, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }

        this.owner.reportDetailEvent("replier_longpress");

        AlertDialog.AlertDialogBuilder alertDialogBuilder = this.owner.appConfig.createDialogBuilder(this.owner.context);
        alertDialogBuilder.setTitle(R.string.comment_dlg_op_title);

        // A null reply or user counts as not the current user's, so the report item is shown.
        // Otherwise the reply's userId is compared with SpipeData's current user id.
        boolean isMySelf = this.reply != null && this.reply.user != null && this.reply.user.userId == SpipeData.getInstance().getUserId();
        String[] copyAndReportItems = new String[]{this.owner.context.getString(R.string.comment_dlg_op_cppy), this.owner.context.getString(R.string.action_report)};
        String[] copyItems = new String[]{this.owner.context.getString(R.string.comment_dlg_op_cppy)};
        // Copy sits at index 0 in both arrays and report at index 1, matching the menu handler's
        // switch. With the one-item list, index 1 cannot be tapped.
        alertDialogBuilder.setItems(isMySelf ? copyItems : copyAndReportItems,
                new ReplyItemMenuClickListener(this));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.show();

        // Returning true consumes the long press, so no click follows on release, unlike
        // ReplierLongClickListener.
        return true;
    }
}
