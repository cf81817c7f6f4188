/*
 * Routes clicks on the bottom bar's controls to the DetailActionListener held by the
 * BottomBarView. It picks the callback by comparing the clicked view with the bar's own fields,
 * and it reads the callback at click time, so the callback may be set after this listener is
 * attached.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class ActionClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BottomBarView barView;

    ActionClickListener(BottomBarView barView) {
        this.barView = barView;
    }

    @Override
    public void doClick(View v) {
        // If PatchProxy accepts this call through patchRedirect, accessDispatch handles it and no
        // routing happens here.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 26637, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 26637, new Class[]{View.class}, Void.TYPE);
        } else if (this.barView.toolBarCallback == null) {
        } else {
            // With no callback set, every click is dropped. Matching is by identity, so a view
            // that matches none of these fields is ignored.
            if (v == this.barView.commentText) {
                this.barView.toolBarCallback.onCommentButtonClick(this.barView.commentText);
            } else if (v == this.barView.diggLayout) {
                this.barView.toolBarCallback.onDiggClick(this.barView.diggLayout);
            } else if (v == this.barView.commentsIcon || v == this.barView.commentsNumText) {
                // The icon and the count both open the list, and the callback gets whichever of
                // the two was clicked.
                this.barView.toolBarCallback.onCommentListClick(v);
            } else if (v == this.barView.turnVideoIcon) {
                this.barView.toolBarCallback.onTurnVideoClick(v);
            }
        }
    }
}
