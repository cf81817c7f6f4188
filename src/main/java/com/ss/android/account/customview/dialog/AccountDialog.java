/*
 * AccountDialogBuilder collects a message and up to two buttons, each with its text and click
 * listener, and create turns them into a new AccountDialog. Nothing is shown until the caller
 * shows the dialog.
 */
package com.ss.android.account.customview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The account screens' confirmation dialog: a message with a positive and a negative button.
 */
public class AccountDialog extends AlertDialog {

    protected AccountDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the builder so calls can chain; calling a setter twice keeps only the
     * later values.
     */
    public static class AccountDialogBuilder {
        private final Context context;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public AccountDialogBuilder(Context context) {
            this.context = context;
        }

        public AccountDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AccountDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AccountDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values, so one builder can make several
         * dialogs.
         */
        public AccountDialog create() {
            AccountDialog dialog = new AccountDialog(this.context);
            dialog.setMessage(this.message);
            // A button is added only when its text is non-null; a null text leaves the button out
            // even if a listener was set.
            if (this.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, this.positiveText, this.positiveListener);
            }
            if (this.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, this.negativeText, this.negativeListener);
            }
            return dialog;
        }
    }
}
