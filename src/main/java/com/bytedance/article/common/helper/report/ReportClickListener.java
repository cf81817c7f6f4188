package com.bytedance.article.common.helper.report;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Turns the comment off and sets listenerDelayed on dialogManager. It does not close any dialog
 * itself.
 */
public class ReportClickListener implements View.OnClickListener, ItemClickCallback<Void> {

    final ReportHelper dialogManager;
    public static ChangeQuickRedirect changeQuickRedirect;

    ReportClickListener(ReportHelper dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 319, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 319, new Class[]{View.class}, Void.TYPE);
            return;
        }
        dialogManager.commentEnabled = false;
        dialogManager.listenerDelayed = true;
    }


    /**
     * The same action when the dialog hands the click on as an item click.
     */
    @Override
    public void onItemClick(View view, Void data, int position) {
        onClick(view);
    }
}
