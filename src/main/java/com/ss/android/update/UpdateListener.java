package com.ss.android.update;

import android.content.Context;

import com.ss.android.common.dialog.AlertDialog;

/** What the update module asks the app: dialogs in its theme and the code of a network error. */
public interface UpdateListener {
    AlertDialog.AlertDialogBuilder createDialogBuilder(Context context);

    int getNetworkErrorCode(Context context, Throwable th);
}
