package com.ss.android.common.dialog;

import android.content.Context;
import android.view.WindowManager;

/** The window parameters of a BaseWindowDialog: made once by the subclass, then kept and adjusted. */
public abstract class DialogWindowHelper {
    protected final Context mContext;
    private WindowManager.LayoutParams layoutParams;

    public DialogWindowHelper(Context context) {
        this.mContext = context;
    }

    public abstract WindowManager.LayoutParams createLayoutParams();

    public WindowManager.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            layoutParams = createLayoutParams();
        }
        return layoutParams;
    }
}
