package com.ss.android.newmedia.browser;

/** Hides the page's progress bar once loading is over. */
class HideProgressRunnable implements Runnable {
    final BrowserFragment fragment;

    HideProgressRunnable(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishProgress();
    }
}
