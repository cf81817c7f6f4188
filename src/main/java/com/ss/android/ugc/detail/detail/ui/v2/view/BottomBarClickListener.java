/*
 * Forwards a click on any view it is attached to into the presenter's author handling.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailFragment presenter;

    BottomBarClickListener(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 26877, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 26877, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The clicked view itself is passed on, unlike BindingCallback, which always passes
        // nickNameView.
        presenter.onAuthorClick(view);
    }
}
