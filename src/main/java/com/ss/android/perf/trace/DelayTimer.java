package com.ss.android.perf.trace;

/** Times one delay on the launch timeline: begin() marks its start, end(label) traces the label with the milliseconds since. */
public final class DelayTimer {
    private static long sStart;

    private DelayTimer() {
    }

    public static void begin() {
        sStart = System.currentTimeMillis();
    }

    public static void end(String label) {
        com.ss.android.perf.PerfTracer.trace(label + " " + (System.currentTimeMillis() - sStart) + "ms");
    }
}
