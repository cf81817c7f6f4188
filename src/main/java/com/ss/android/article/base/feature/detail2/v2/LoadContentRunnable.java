/*
 * Runs loadContent for the given presenter at most once. The first run sets the presenter's
 * contentLoadStarted flag before loading, and any later run sees the flag and returns without
 * doing anything.
 */
package com.ss.android.article.base.feature.detail2.v2;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadContentRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailPresenter presenter;

    LoadContentRunnable(DetailPresenter DetailPresenter) {
        this.presenter = DetailPresenter;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10299, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10299, new Class[0], Void.TYPE);
            return;
        }
        // The flag is set before loadContent, so even if loadContent throws, this task will not
        // try again.
        if (!presenter.contentLoadStarted) {
            Logger.debug("DetailPresenter", "article begin load content");
            presenter.contentLoadStarted = true;
            presenter.loadContent();
        }
    }
}
