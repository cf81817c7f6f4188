/*
 * Long-pressing a comment opens a cancelable dialog with a single copy entry. Choosing that entry
 * hands the comment text to CopyDialogClickListener, which puts it on the clipboard. The dialog is
 * built through the holder's appData and shown in the holder's activity.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;

public class CommentLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemHolder owner;

    CommentLongClickListener(UpdateItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14257, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14257, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        } else if (this.owner.item == null) {
            return true;
        } else {
            // The text is taken now, so the copy uses the content as it was when the dialog
            // opened.
            String text = this.owner.item.content;
            AlertDialog.Builder builder = this.owner.appData.createDialogBuilder(this.owner.activity);
            builder.setTitle(R.string.comment_dlg_op_title);
            builder.setItems(new String[]{this.owner.activity.getString(R.string.comment_dlg_op_cppy)}, new CopyDialogClickListener(this, text));
            builder.setCancelable(true);
            builder.show();
            // False is returned after the dialog is shown, so the press is reported as not
            // consumed.
            return false;
        }
    }
}
