package com.bytedance.article.common.monitor;

import android.app.Activity;
import android.util.SparseArray;

/**
 * Launch timing of the app: the Application's create marks, the splash screen's marks, the time
 * the splash hands over to the next activity, and named spans (begin/end with pause/resume).
 * Spans are kept only while enabled; the results are read back with getSpan.
 */
public final class LaunchMonitor {
    private static boolean enabled;
    private static long createStartTime;
    private static long createEndTime;
    private static long launchTime;
    private static long activityStartTime;
    private static long resumeTime;
    private static int launchCount;
    private static int startupCount;
    private static final SparseArray<long[]> spans = new SparseArray<>();

    private LaunchMonitor() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setCreateStartTime(long time) {
        createStartTime = time;
    }

    public static void setCreateEndTime(long time) {
        createEndTime = time;
    }

    /** The Application's onCreate start, 0 until it is marked. */
    public static long getStartTime() {
        return createStartTime;
    }

    public static long getCreateEndTime() {
        return createEndTime;
    }

    public static void setLaunchCounts(int launches, int startups) {
        launchCount = launches;
        startupCount = startups;
    }

    /** True when the launch count given by the app is at most one. */
    public static boolean isFirstLaunch() {
        return launchCount <= 1;
    }

    public static int getStartupCount() {
        return startupCount;
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static void setLaunchTime(long time) {
        launchTime = time;
    }

    /** When the first screen resumed after a launch; 0 when not set. */
    public static long getResumeTime() {
        return resumeTime;
    }

    public static void setResumeTime(long time) {
        resumeTime = time;
    }

    public static long getActivityStartTime() {
        return activityStartTime;
    }

    public static void setActivityStartTime(long time) {
        activityStartTime = time;
    }

    public static void onSplashCreateStart(Activity activity) {
        launchTime = System.currentTimeMillis();
        begin(SPAN_SPLASH_CREATE);
    }

    public static void onSplashCreateEnd(Activity activity) {
        end(SPAN_SPLASH_CREATE);
    }

    public static void onSplashResumeStart(Activity activity) {
        begin(SPAN_SPLASH_RESUME);
    }

    public static void onSplashResumeEnd(Activity activity) {
        end(SPAN_SPLASH_RESUME);
    }

    /** The splash leaves: the next activity created checks its start against this time. */
    public static void onSplashStop(Activity activity) {
        activityStartTime = System.currentTimeMillis();
    }

    static final int SPAN_SPLASH_CREATE = 1;
    static final int SPAN_SPLASH_RESUME = 2;

    /** Starts span id: [start, accumulated, running]. */
    public static void begin(int id) {
        if (!enabled) {
            return;
        }
        spans.put(id, new long[]{System.currentTimeMillis(), 0L, 1L});
    }

    public static void pause(int id) {
        long[] span = spans.get(id);
        if (span != null && span[2] == 1L) {
            span[1] += System.currentTimeMillis() - span[0];
            span[2] = 0L;
        }
    }

    public static void resume(int id) {
        long[] span = spans.get(id);
        if (span != null && span[2] == 0L) {
            span[0] = System.currentTimeMillis();
            span[2] = 1L;
        }
    }

    public static void end(int id) {
        pause(id);
        long[] span = spans.get(id);
        if (span != null) {
            span[2] = -1L;
        }
    }

    /** Measured milliseconds of span id (so far, while it runs), or -1 if it never began. */
    public static long getSpan(int id) {
        long[] span = spans.get(id);
        if (span == null) {
            return -1L;
        }
        return span[1] + (span[2] == 1L ? System.currentTimeMillis() - span[0] : 0L);
    }
}
