/*
 * Deferred task that runs the presenter's comment-button handling with no source view.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetViewRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final DetailFragment presenter;

    ResetViewRunnable(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26879, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26879, new Class[0], Void.TYPE);
        } else {
            // null is passed as the clicked view, so onCommentButtonClick has to accept a missing
            // view on this path.
            presenter.onCommentButtonClick(null);
        }
    }
}
