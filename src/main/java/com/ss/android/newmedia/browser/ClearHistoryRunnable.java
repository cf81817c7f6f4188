package com.ss.android.newmedia.browser;

/** Clears the back history after a page replaced the one before (a delayed load). */
class ClearHistoryRunnable implements Runnable {
    final BrowserFragment fragment;

    ClearHistoryRunnable(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.clearHistory();
    }
}
