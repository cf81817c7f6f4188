/*
 * Measures intervals between start or resume and pauseAndMeasure with SystemClock.elapsedRealtime,
 * so changes to the wall clock do not affect them.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

public class ImpressionTimer {
    private boolean running;
    private long startTime;
    private long resumeTime;

    ImpressionTimer() {
    }

    public void start() {
        reset();
        running = true;
        startTime = SystemClock.elapsedRealtime();
        resumeTime = startTime;
    }

    public void resume() {
        if (!running) {
            this.running = true;
            resumeTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Returns the milliseconds since the last start or resume and stops the timer; a second call
     * without a resume returns 0, so no interval is counted twice.
     */
    public long pauseAndMeasure() {
        if (running) {
            running = false;
            return SystemClock.elapsedRealtime() - resumeTime;
        }
        return 0;
    }

    public boolean isRunning() {
        return running;
    }

    private void reset() {
        running = false;
        startTime = 0L;
        resumeTime = 0L;
    }
}
