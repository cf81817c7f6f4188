/*
 * Runnable that tells the given ArticleApplication its startup initialisation is done by calling
 * signalInitDone when run.
 */
package com.ss.android.article.weather;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppStartupTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    AppStartupTask(ArticleApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // If PatchProxy reports a patch for this method through the static patchRedirect,
        // accessDispatch handles the call and signalInitDone is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17348, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17348, new Class[0], Void.TYPE);
        }else {
            application.signalInitDone();
        }
    }
}
