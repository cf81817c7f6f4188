/*
 * Click handler for the form ad dialog's close image. It first tells the dialog's event listener,
 * if one is set, that closing was requested, then cancels the dialog, which runs its dismiss and
 * web view teardown.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FormAdDialog dialog;

    CloseClickListener(FormAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11435, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11435, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (dialog.eventListener != null) {
            dialog.eventListener.onCloseRequested();
        }
        dialog.cancel();
    }
}
