/*
 * Click listener, created with an UrlEditDialog host, that dismisses the dialog it was given when
 * its view is clicked.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogDismissListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final Dialog dialog;
    final UrlEditDialog host;

    DialogDismissListener(UrlEditDialog host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10156, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10156, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismisses no matter which view was clicked; the view argument feeds only the patch
        // check.
        this.dialog.dismiss();
    }
}
