/*
 * Makes the BrowserActivity's close-all button visible when its back button icon is "back_arrow";
 * for any other icon, including null, it leaves the button's visibility as it was and never hides
 * it.
 */
package com.ss.android.newmedia.activity.browser;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackArrowRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BrowserActivity activity;

    BackArrowRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23280, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23280, new Class[0], Void.TYPE);
        } else if ("back_arrow".equals(activity.backButtonIcon)) {
            activity.closeAllButton.setVisibility(View.VISIBLE);
        }
    }
}
