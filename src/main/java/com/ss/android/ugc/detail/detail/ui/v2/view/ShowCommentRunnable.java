package com.ss.android.ugc.detail.detail.ui.v2.view;

/**
 * Opens the comment list of a page opened with show_comment=1.
 */
public class ShowCommentRunnable implements Runnable {
    final DetailFragment fragment;

    ShowCommentRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showCommentList();
    }
}
