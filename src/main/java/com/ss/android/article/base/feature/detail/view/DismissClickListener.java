/*
 * Cancel-button handler that dismisses its ImageSaveDialog.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The dialog whose state is checked and which is dismissed.
     */
    final ImageSaveDialog dialog;

    DismissClickListener(ImageSaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9200, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9200, new Class[]{View.class}, Void.TYPE);
        } else if (this.dialog.isViewValid() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
