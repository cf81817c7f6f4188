/*
 * Decides when the detail fragment may exit. It exits at once if isPageFinished is already true or
 * more than 1500 ms have passed since lastRefreshTime. Otherwise it reposts the fragment's
 * mDelayFinishRunnable on the fragment's handler to check again after 100 ms.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;

    DelayedRefreshTask(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10585, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10585, new Class[0], Void.TYPE);
        } else if (this.fragment.isPageFinished || System.currentTimeMillis() - this.fragment.lastRefreshTime > 1500) {
            // The flag is set on the timeout path as well, so isPageFinished is true whenever
            // exitPage(false) has been reached.
            this.fragment.isPageFinished = true;
            this.fragment.exitPage(false);
        } else {
            // Check again shortly until the page finishes or 1.5 s have passed
            this.fragment.handler.removeCallbacks(this.fragment.mDelayFinishRunnable);
            // Together with the removeCallbacks just above, this leaves a single pending
            // mDelayFinishRunnable queued on the handler.
            this.fragment.handler.postDelayed(this.fragment.mDelayFinishRunnable, 100);
        }
    }
}
