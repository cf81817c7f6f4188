package com.ss.android.article.base.feature.report.dialog;

import android.app.Activity;
import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.ss.android.article.base.ui.SafeDialog;

/**
 * Shared setter set for the report dialogs, so callers can wire ReportDialog2 and
 * DetailReportDialog the same way. A subclass may leave a setter empty when it has no matching
 * control.
 */
public abstract class ReportDialogBase extends SafeDialog {

    public ReportDialogBase(Activity act, int layout) {
        super(act, layout);
    }

    /**
     * 设置消失监听
     * @param listener the OnClickListener
     */
    public abstract void setDismissListener(View.OnClickListener listener);

    /**
     * 举报回调
     * @param callback any object
     */
    public abstract void setReportCallback(ItemClickCallback<Void> callback);

    /**
     * @param listener any object
     */
    public abstract void setPositiveListener(View.OnClickListener listener);

    /**
     * 确定按钮的监听
     * @param callback any object
     */
    public abstract void setConfirmCallback(ItemClickCallback<Void> callback);

    /**
     * 返回键的监听
     * @param listener any object
     */
    public abstract void setBackListener(View.OnClickListener listener);
}
