package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.ss.android.article.weather.R;

/**
 * The confirm button of the dislike popup: the popup hides and its close listener hears the
 * confirmed dislike (the reasons picked stay in DislikeDialog.selectedItems).
 */
public class DislikeOkClickListener implements View.OnClickListener {
    final DislikeDialog dialog;

    DislikeOkClickListener(DislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.title_ok_btn) {
            return;
        }
        this.dialog.dismissWithAnimation();
        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onClose();
        }
    }
}
