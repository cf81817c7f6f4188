/*
 * Deferred task that logs an enter_comment event for the current media and then opens the comment
 * list.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.feed.DetailEventLogger;

public class EnterCommentRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final DetailFragment presenter;

    EnterCommentRunnable(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26878, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26878, new Class[0], Void.TYPE);
            return;
        }
        // The click position is set before the event is logged with the params from
        // getDetailParams().
        presenter.getDetailParams().setClickPosition("detail_bottom_bar");
        DetailEventLogger.onEvent(this.presenter.getDetailParams().getMedia(), presenter.getDetailParams(), "enter_comment", presenter.getDetailParams().getLogExtra());
        // The event is logged even when the fragment has no detail activity; in that case only
        // showing the list is skipped.
        if (presenter.getDetailActivity() != null) {
            presenter.showCommentList();
        }
    }
}
