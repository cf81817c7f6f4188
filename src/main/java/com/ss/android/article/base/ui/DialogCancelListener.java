/*
 * Sends a click on its view to the owning BaseActionDialog's onCancelClick, unless a Robust patch
 * for this method is installed, in which case the patch handles the click instead.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogCancelListener implements android.view.View.OnClickListener {

    final BaseActionDialog dialog;

    DialogCancelListener(BaseActionDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 15280, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 15280, new Class[]{View.class}, Void.TYPE);
        } else {
            this.dialog.onCancelClick();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;


}
