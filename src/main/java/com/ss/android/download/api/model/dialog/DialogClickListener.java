// Stand-in for the ad-download library's dialog callback: the buttons and cancel of a download dialog.
package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

public interface DialogClickListener {
    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);

    void onCancel(DialogInterface dialog);
}
