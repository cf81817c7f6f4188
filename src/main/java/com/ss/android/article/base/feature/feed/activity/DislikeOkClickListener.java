package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.weather.R;

/**
 * The confirm button of the dislike popup: the popup hides and its close listener hears a confirmed
 * dislike with the keys of the reasons picked (comma separated, or null when none was picked).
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
            String option = DislikeDialog.selectedItems.isEmpty()
                    ? null : TextUtils.join(",", DislikeDialog.selectedItems.keySet());
            this.dialog.dismissListener.onClose(true, option);
        }
    }
}
