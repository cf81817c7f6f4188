package com.ss.android.ugc.detail.detail.ui.v2.view;

/**
 * After a like, the pager moves on to the next video.
 */
public class AutoScrollRunnable implements Runnable {
    final DetailFragment fragment;

    AutoScrollRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getDetailActivity() != null) {
            fragment.getDetailActivity().scrollToNext();
        }
    }
}
