/*
 * Runnable that shows TitleBar's header at its full headerHeight. It first cancels the title bar's
 * animator, then sets the header's layout height and makes it VISIBLE.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideHeaderRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final TitleBar parent;

    HideHeaderRunnable(TitleBar titlebar) {
        super();
        parent = titlebar;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15618, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15618, new Class[0], Void.TYPE);
        else {
            // Cancelled before the layout change, so a running animator cannot alter the header
            // after this runs.
            if (parent.animator != null)
                parent.animator.cancel();
            ViewUtils.updateLayout(parent.headerView, -3, parent.headerHeight);
            ViewUtils.setViewVisibility(parent.headerView, View.VISIBLE);
        }
    }
}
