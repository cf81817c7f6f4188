/*
 * Negative-button handler for the confirm dialog: it calls the callback's onCancel when a callback
 * was given, then dismisses the dialog itself.
 */
package com.bytedance.article.common.helper;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener{

    final ConfirmDialogHelper.Callback callback;

    CancelClickListener(ConfirmDialogHelper.Callback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.callback != null){
            this.callback.onCancel();
        }
        dialog.dismiss();
    }
}
