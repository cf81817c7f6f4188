package com.ss.android.article.base.feature.detail2.callbacks;

import android.os.SystemClock;

/**
 * Times the article detail page from the creation of its view; started in onCreateView and
 * cancelled when the view is destroyed.
 */
public class DetailLoadTimer {
    private long startTime;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void cancel() {
        startTime = 0;
    }

}
