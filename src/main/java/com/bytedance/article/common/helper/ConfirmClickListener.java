/*
 * Positive-button handler for the confirm dialog: it forwards the click to the callback's
 * onConfirm, skipping a null callback, and makes no dismiss call of its own.
 */
package com.bytedance.article.common.helper;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener{
    final ConfirmDialogHelper.Callback callback;

    ConfirmClickListener(ConfirmDialogHelper.Callback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
