package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

/**
 * Confirm button of the login-before-comment dialog: marks the dialog as confirmed, then opens the
 * comment input as the comment button would.
 */
public class CommentLoginClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    CommentLoginClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.appConfig.setLoginDlgOk(true);
        fragment.loadComments(false);
    }
}
