package com.bytedance.ttstat;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the startup durations of this package under their stat keys, while TrackingConfig
 * allows it; the latest value per key is kept and logged.
 */
final class StatReporter {
    private static final Map<String, Long> values = new LinkedHashMap<>();

    private StatReporter() {
    }

    static synchronized void report(String key, long duration) {
        if (!TrackingConfig.isStatEnabled()) {
            return;
        }
        values.put(key, duration);
        Log.d("TTStat", key + "=" + duration);
    }

    static synchronized Long get(String key) {
        return values.get(key);
    }
}
