/*
 * Click listener that closes the title bar's tips popup at once. It first cancels the
 * tipsDismissRunnable pending on tipsView, then dismisses the popup held in tipsWindow and clears
 * that reference. Both steps are skipped when their target is null.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailTitleBar titleBar;

    DismissOnClickListener(DetailTitleBar detailTitleBar) {
        this.titleBar = detailTitleBar;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11522, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11522, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The pending callback is removed first so that the scheduled dismiss does not fire later
        // on its own.
        if (this.titleBar.tipsView != null) {
            this.titleBar.tipsView.removeCallbacks(this.titleBar.tipsDismissRunnable);
        }
        if (this.titleBar.tipsWindow != null && this.titleBar.tipsWindow.get() != null) {
            this.titleBar.tipsWindow.get().dismiss();
            // Clearing the reference makes later dismiss attempts through tipsWindow find nothing
            // and do nothing.
            this.titleBar.tipsWindow.clear();
        }
    }
}
