package com.ss.android.article.base.ui;

import android.app.Dialog;
import android.content.Context;

/** The base of the app's own dialogs, made with a theme. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
