package com.ss.android.ugc.detail.detail.ui.v2.view;

/**
 * Opens the comment entry of a page opened with show_comment=2 (to go on with a saved draft):
 * it is logged as entering the comments, then the list opens.
 */
public class ShowSavedCommentRunnable implements Runnable {
    final DetailFragment fragment;

    ShowSavedCommentRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new EnterCommentRunnable(fragment).run();
    }
}
