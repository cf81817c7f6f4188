package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

/**
 * Toggles one reason of the dislike popup, then updates the title and button text.
 */
public class DislikeItemClickListener implements View.OnClickListener {
    final DislikeDialog dialog;

    DislikeItemClickListener(DislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.toggleSelection(v);
        this.dialog.updateTitle(DislikeDialog.selectedItems.size());
    }
}
