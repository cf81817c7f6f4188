/*
 * A single instance created lazily when getInstance first loads Holder, storing a start and an end
 * time that setTimeRange overwrites together.
 */
package com.ss.android.common;

public class TimeRange {
    private long endTime = 0;
    private long startTime = 0;

    private static class Holder {
        static TimeRange INSTANCE = new TimeRange();

    }

    public static TimeRange getInstance() {
        return Holder.INSTANCE;
    }

    private TimeRange() {
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
