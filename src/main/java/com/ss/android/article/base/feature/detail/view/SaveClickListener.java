/*
 * OK-button handler that starts the image save in the background, notifies the dialog's listener
 * and dismisses the dialog.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaveClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ImageSaveDialog dialog;

    SaveClickListener(ImageSaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9198, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9198, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The save is started before the dialog is dismissed; the task keeps reading the dialog's
        // fields afterwards.
        new BackgroundTask(new SavePictureTask(this), "savePic", true).start();
        if (this.dialog.listener != null) {
            this.dialog.listener.onConfirm();
        }
        // Same guard as the cancel button, so a dialog already gone is not dismissed again.
        if (this.dialog.isViewValid() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
