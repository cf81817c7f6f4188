/*
 * Handles the buttons of the exit-warning dialog for one download model. The positive button logs
 * "click_install", starts installation of the model's download with FLAG_ACTIVITY_NEW_TASK, and
 * dismisses the dialog. The negative button logs "click_exit", notifies the optional callback,
 * clears the controller's state, and dismisses. Cancelling only clears the controller's state. The
 * controller, model, context and callback are fixed at construction and shared by all three
 * handlers.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.dialog.DialogClickListener;
import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdEventLogger;
import com.ss.android.downloadlib.core.download.DownloadInstaller;

/**
 * 退出下载弹窗点击按钮监听
 */
public class ExitWarnDialogListener implements DialogClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Its state is reset with an empty string on exit and on cancel, but not on install.
     */
    final ExitDialogController controller;
    final AdDownloadModel model;
    final Context context;
    /**
     * May be null; only the exit path uses it, after a null check.
     */
    final ExitDialogController.ExitDialogCallback callback;

    ExitWarnDialogListener(ExitDialogController exitDialogController, AdDownloadModel adDownloadModel,
            Context context, ExitDialogController.ExitDialogCallback exitDialogCallback) {
        this.controller = exitDialogController;
        this.model = adDownloadModel;
        this.context = context;
        this.callback = exitDialogCallback;
    }

    @Override
    public void onPositiveClick(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, patchRedirect, false, 20148,
                new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, patchRedirect, false, 20148,
                    new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // The event is logged before installing, so it is recorded even if the install call fails.
        AdEventLogger.logEvent("exit_warn", "click_install", true, this.model.getId(),
                this.model.getLogExtra(), this.model.extValue, 1);
        // The install uses the model's download id and package name; this path neither calls the
        // callback nor resets the controller state.
        DownloadInstaller.install(context, model.downloadId, new int[]{Intent.FLAG_ACTIVITY_NEW_TASK},
                model.getPackageName());
        dialogInterface.dismiss();
    }

    @Override
    public void onNegativeClick(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, patchRedirect, false, 20149,
                new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, patchRedirect, false, 20149,
                    new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        AdEventLogger.logEvent("exit_warn", "click_exit", true, this.model.getId(), this.model.getLogExtra(),
                this.model.extValue, 1);
        // The callback runs before the controller state is cleared and the dialog dismissed.
        if (this.callback != null) {
            this.callback.onDialogFinished();
        }
        this.controller.updateState("");
        dialogInterface.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, patchRedirect, false, 20150,
                new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, patchRedirect, false, 20150,
                    new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.controller.updateState("");
        }
    }
}
