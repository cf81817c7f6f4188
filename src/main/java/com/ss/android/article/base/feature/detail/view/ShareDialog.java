package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.os.Bundle;


import com.ss.android.article.base.ui.BaseActionDialog;

import java.util.EnumSet;

/**
 * The share and more-actions dialog of articles and short videos: a BaseActionDialog whose cancel
 * button can carry another label and tells a PhotoCallback when it is tapped.
 */
public class ShareDialog extends BaseActionDialog {
    private int cancelLabel;
    private PhotoCallback photoCallback;

    /** Told when the dialog's cancel button closes it. */
    public interface PhotoCallback {
        void onButtonClicked();
    }

    public ShareDialog(Activity activity, ShareActionCallback callback, int dialogType, String eventName,
                       DisplayMode displayMode, EnumSet<CtrlFlag> ctrlFlags) {
        super(activity, callback, dialogType, eventName, displayMode, ctrlFlags);
    }

    public void setCancelLabel(int resId) {
        cancelLabel = resId;
        if (cancelText != null && resId != 0) {
            cancelText.setText(resId);
        }
    }

    public void setPhotoCallback(PhotoCallback callback) {
        photoCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cancelText != null && cancelLabel != 0) {
            cancelText.setText(cancelLabel);
        }
    }

    @Override
    public void onCancelClick() {
        if (photoCallback != null) {
            photoCallback.onButtonClicked();
        }
        super.onCancelClick();
    }
}
