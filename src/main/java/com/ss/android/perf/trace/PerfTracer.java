package com.ss.android.perf.trace;

/** The screens' start-up marks, on the shared timeline of com.ss.android.perf.PerfTracer. */
public class PerfTracer {
    private PerfTracer() {
    }

    public static void mark(String point) {
        com.ss.android.perf.PerfTracer.trace(point);
    }

    public static void trace(String point) {
        com.ss.android.perf.PerfTracer.trace(point);
    }
}
