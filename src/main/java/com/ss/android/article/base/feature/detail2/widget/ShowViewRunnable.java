package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailTitleBar titleBar;

    ShowViewRunnable(DetailTitleBar detailTitleBar) {
        this.titleBar = detailTitleBar;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11518, new Class[0], Void.TYPE)) {
            // The button shows only when this runs, so posting it with a delay delays the button.
            this.titleBar.closeAllWebpageView.setVisibility(View.VISIBLE);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11518, new Class[0], Void.TYPE);
        }
    }
}
