/*
 * Callback given to ExitDialogController by MainBackPressHandler.onBackPressed. When the exit
 * dialog finishes, it clears the handler's back-press hint. It skips that step when the press was
 * meant to start a refresh, so the refresh path keeps the hint.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.addownload.dialog.ExitDialogController;

public class DownloadBackPressCallback implements ExitDialogController.ExitDialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainBackPressHandler host;
    /**
     * Copied from onBackPressed at construction. True means the press was going to refresh the
     * main tab.
     */
    final boolean shouldRefresh;

    DownloadBackPressCallback(MainBackPressHandler host, boolean shouldRefresh) {
        this.host = host;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public void onDialogFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13197, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13197, new Class[0], Void.TYPE);
        } else if (!this.shouldRefresh) {
            this.host.clearBackPressHint();
        }
    }
}
