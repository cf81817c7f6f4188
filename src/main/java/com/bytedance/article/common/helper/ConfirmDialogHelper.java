/*
 * Builds and shows a two-button confirmation dialog from string resources, wiring the confirm and
 * cancel listeners to one shared callback. onShow is called before the dialog is even built.
 * Touches outside the dialog do not cancel it.
 */
package com.bytedance.article.common.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ss.android.article.base.app.AppData;
import com.ss.android.common.dialog.AlertDialog;

public class ConfirmDialogHelper {
    public interface Callback {

        void onConfirm();

        void onCancel();

        void onShow();
    }

    public static void showConfirmDialog(@NonNull Context context, Callback callback, @StringRes int title,
                                         @StringRes int msg, @StringRes int positiveText, @StringRes int cancelText) {

        if(callback != null){
            callback.onShow();
        }

        AlertDialog.AlertDialogBuilder builder = AppData.getInstance4().createDialogBuilder(context);
        // A title of -1 means the dialog has no title; any other value is resolved as a string
        // resource, as msg and the button labels always are.
        if(title != -1){
            builder.setTitle(context.getString(title));
        }

        builder.setMessage(context.getString(msg));
        builder.setPositiveButton(context.getString(positiveText),new ConfirmClickListener(callback));
        builder.setNegativeButton(context.getString(cancelText),new CancelClickListener(callback));

        AlertDialog dialog = builder.create();
        // Keeps outside touches from closing the dialog without a button choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
