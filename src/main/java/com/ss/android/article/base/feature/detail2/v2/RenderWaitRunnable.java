/*
 * Second step of the preload path, posted 350 ms after loadContentAfterPreload. It asks the cached
 * preload entry to run loadContentTask once rendered and schedules LoadTimeoutRunnable 2000 ms
 * later, so loading still starts if rendering never completes.
 */
package com.ss.android.article.base.feature.detail2.v2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RenderWaitRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailPresenter presenter;

    RenderWaitRunnable(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10300, new Class[0], Void.TYPE);
            return;
        }
        if (presenter.detailRequest != null) {
            presenter.detailRequest.runWhenRendered(presenter.loadContentTask);
        }
        // Also posted when detailRequest is null. The timeout is then the only trigger, firing
        // about 2350 ms after loadContentAfterPreload.
        presenter.uiHandler.postDelayed(new LoadTimeoutRunnable(this), 2000);
    }
}
