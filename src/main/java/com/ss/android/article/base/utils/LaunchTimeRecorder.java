package com.ss.android.article.base.utils;

import android.support.v4.util.SparseArrayCompat;

import com.bytedance.article.common.monitor.LaunchMonitor;

/** The launch spans that LaunchMonitor measured (10000 the whole launch, 10001 the application, 10002 on the splash steps). */
public final class LaunchTimeRecorder {
    /** The spans read after firstId. */
    private static final int SPAN_COUNT = 7;

    private LaunchTimeRecorder() {
    }

    public static class Record {
        public final int id;
        public final long duration;

        Record(int id, long duration) {
            this.id = id;
            this.duration = duration;
        }
    }

    /** The spans firstId to firstId + 6 that began, by id with their measured milliseconds. */
    public static SparseArrayCompat<Record> getRecords(int firstId) {
        SparseArrayCompat<Record> records = new SparseArrayCompat<>();
        for (int id = firstId; id < firstId + SPAN_COUNT; id++) {
            long span = LaunchMonitor.getSpan(id);
            if (span >= 0) {
                records.put(id, new Record(id, span));
            }
        }
        return records;
    }
}
