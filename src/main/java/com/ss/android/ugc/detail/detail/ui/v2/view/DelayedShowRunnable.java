package com.ss.android.ugc.detail.detail.ui.v2.view;

/**
 * The delayed show of a page whose video is ready: the bottom bar's actions come in.
 */
public class DelayedShowRunnable implements Runnable {
    final DetailFragment fragment;

    DelayedShowRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playActionAnimation();
    }
}
