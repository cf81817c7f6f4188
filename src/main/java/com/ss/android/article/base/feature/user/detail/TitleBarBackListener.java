/*
 * Click listener for the title bar's close-style back control: it forwards the tap to the owning
 * activity's back press and does nothing when that activity is null.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarBackListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The title bar whose activity field is read at click time, not at construction, so it sees
     * the current value.
     */
    final ProfileTitleBar titleBar;

    TitleBarBackListener(ProfileTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14558, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14558, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (titleBar.activity != null) {
            titleBar.activity.onBackPressed();
        }
    }
}
