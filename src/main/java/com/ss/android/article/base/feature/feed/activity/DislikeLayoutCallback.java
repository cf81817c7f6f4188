package com.ss.android.article.base.feature.feed.activity;

/**
 * A touch outside the dislike popup's content closes it without a dislike.
 */
public class DislikeLayoutCallback implements DislikeRelativeLayout.DislikeCallback {
    final DislikeDialog dialog;

    DislikeLayoutCallback(DislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDislike() {
        this.dialog.dismissWithAnimation();
    }
}
