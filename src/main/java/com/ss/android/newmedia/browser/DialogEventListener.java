package com.ss.android.newmedia.browser;

import android.content.DialogInterface;

/** A dialog's show, dismiss and cancel in one listener; each does nothing unless taken. */
public interface DialogEventListener extends DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    @Override
    default void onShow(DialogInterface dialog) {
    }

    @Override
    default void onDismiss(DialogInterface dialog) {
    }

    @Override
    default void onCancel(DialogInterface dialog) {
    }
}
