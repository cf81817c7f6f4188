/*
 * Handles a dialog button press by writing two image-loading settings to the app data held by the
 * presenter.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final DetailWebPresenter host;

    DialogClickListener(DetailWebPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is boxed into an Integer so the patch dispatch can match the int parameter.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 10335, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 10335, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The pressed button is not checked, so every click that reaches here applies both
        // settings, in this order.
        this.host.appData.setLoadImageMode(1);
        this.host.appData.setLargeImageClickMode(50);
    }
}
