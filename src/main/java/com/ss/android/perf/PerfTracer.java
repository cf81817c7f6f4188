package com.ss.android.perf;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Start-up timing: trace() and begin() note a named point of the app's start on the shared
 * timeline; a tracer's mark() notes a step and the milliseconds since its start().
 */
public class PerfTracer {
    private static final String TAG = "PerfTracer";
    private static final List<String> sTimeline = new ArrayList<>();

    public static final PerfTracer global = new PerfTracer("global");
    public static final PerfTracer INSTANCE = global;
    public static final PerfTracer instance = global;
    public static final PerfTracer sInstance = global;
    public static final PerfTracer Launch = new PerfTracer("launch");

    private final String name;
    private long startTime = SystemClock.elapsedRealtime();

    private PerfTracer(String name) {
        this.name = name;
    }

    public static PerfTracer create() {
        return new PerfTracer("tracer");
    }

    public static PerfTracer getInstance() {
        return new PerfTracer("tracer");
    }

    public static void trace(String point) {
        record(point + "@" + SystemClock.elapsedRealtime());
    }

    public static void begin(String point) {
        trace(point);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void reset() {
        start();
    }

    public void mark(String step) {
        record(name + ":" + step + "+" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }

    private static void record(String entry) {
        synchronized (sTimeline) {
            sTimeline.add(entry);
        }
        Log.d(TAG, entry);
    }

    /** The points noted so far, in order. */
    public static List<String> getTimeline() {
        synchronized (sTimeline) {
            return Collections.unmodifiableList(new ArrayList<>(sTimeline));
        }
    }
}
