/*
 * Alert dialog callback tied to the app object; it adds no behaviour of its own.
 */
package com.ss.android.newmedia;

import com.ss.android.common.dialog.AlertDialog;

public class DialogCallback implements AlertDialog.Callback {
    final NewMediaAppBase host;

    DialogCallback(NewMediaAppBase host) {
        this.host = host;
    }
}
