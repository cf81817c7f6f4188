/*
 * Runnable that dismisses the title bar's tips popup when run. It does nothing when tipsWindow is
 * null or already holds no popup. It shares tipsWindow with DismissOnClickListener, so whichever
 * runs first dismisses the popup.
 */
package com.ss.android.article.base.feature.detail2.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissPopupRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailTitleBar titleBar;

    DismissPopupRunnable(DetailTitleBar detailTitleBar) {
        this.titleBar = detailTitleBar;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11515, new Class[0], Void.TYPE)) {
            if (this.titleBar.tipsWindow != null && this.titleBar.tipsWindow.get() != null) {
                this.titleBar.tipsWindow.get().dismiss();
                // The reference is cleared after dismissing, so any later run becomes a no-op.
                this.titleBar.tipsWindow.clear();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11515, new Class[0], Void.TYPE);
    }
}
