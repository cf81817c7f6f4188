/*
 * Keeps one view's impression settings and gathers its visible-time intervals into a session. The
 * first start clears the session and starts the timer; while started, later calls to start only
 * resume it. recordElapsed pauses the timer and adds the interval if it exceeds
 * minSessionDuration, creating the session on first use. ViewImpressionMonitor reads the
 * package-visible settings and listeners directly and writes ended. Instances come only from
 * ImpressionTrackerBuilder, since the constructor is private.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class ImpressionTracker {
    private boolean started;
    private long minSessionDuration;
    /**
     * Wait before reportImpression runs after the view turns visible; 0 reports at once.
     */
    long delayMillis;
    /**
     * Fraction of the view that must be on screen; 0 or less skips the area test in
     * checkVisibility.
     */
    float minVisibleRatio;
    @ImpressionManager.MonitorLevel
    int monitorLevel;
    private boolean suspended;
    private boolean enabled;
    private boolean immediateReport;
    OnImpressionChangeListener visibilityListener;
    OnVisibilityChangedListener visibilityCallback;
    /**
     * Set after the first onImpressionChanged call, so only the first call passes true and later
     * ones pass false.
     */
    boolean ended;

    private ImpressionSession session;
    private ImpressionTimer timer;

    /**
     * A new tracker is enabled, not suspended and not in immediate-report mode, and has a fresh
     * timer.
     */
    private ImpressionTracker() {
        suspended = false;
        monitorLevel = 0;
        enabled = true;
        immediateReport = false;
        ended = false;
        timer = new ImpressionTimer();
    }

    public void start() {
        // Already started: keep the session and resume the timer instead of resetting it.
        if (started) {
            pause();
            return;
        }
        clearSession();
        timer.start();
        started = true;
    }

    public void pause() {
        timer.resume();
    }

    public void recordElapsed() {
        long delta = timer.pauseAndMeasure();
        // Short intervals are dropped. With minSessionDuration 500, a 500 ms interval is ignored
        // and a 501 ms one is added, raising totalDuration and maybe maxDuration.
        if (isExceedingThreshold(delta)) {
            ensureSession();
            session.durations.add(delta);
            session.maxDuration = Math.max(delta, session.maxDuration);
            session.totalDuration += delta;
        }
    }

    public void clearSession() {
        session = null;
    }

    public boolean isTiming() {
        return timer.isRunning();
    }

    private boolean isExceedingThreshold(long duration) {
        // A negative minimum counts as 0, so every positive interval qualifies.
        return duration > Math.max(0, minSessionDuration);
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setMinSessionDuration(long minSessionDuration) {
        this.minSessionDuration = minSessionDuration;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setMinVisibleRatio(float minVisibleRatio) {
        this.minVisibleRatio = minVisibleRatio;
    }

    public void setMonitorLevel(@ImpressionManager.MonitorLevel int monitorLevel) {
        this.monitorLevel = monitorLevel;
    }

    public void setImmediateReport(boolean immediateReport) {
        this.immediateReport = immediateReport;
    }

    public void setVisibilityListener(OnImpressionChangeListener listener) {
        this.visibilityListener = listener;
    }

    public void setVisibilityCallback(OnVisibilityChangedListener callback) {
        this.visibilityCallback = callback;
    }

    public ImpressionSession getSession() {
        return session;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * reportImpression's one-shot setEnabled(false) and finish's setSuspended(true) both make this
     * false, and the monitor then skips checks and notifications.
     */
    public boolean isActive() {
        return enabled && !suspended;
    }

    public boolean isImmediateReport() {
        return immediateReport;
    }

    /**
     * Qualifying intervals collected so far; startTime is taken when the first qualifying interval
     * is recorded, not when timing began.
     */
    static class ImpressionSession {
        long startTime;

        long totalDuration;
        long maxDuration;

        List<Long> durations = new ArrayList<>();
    }

    private void ensureSession() {
        if (session == null) {
            session = new ImpressionSession();
            session.startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * build applies the collected settings to a new tracker, so each build returns a separate
     * tracker with its own timer and no session.
     */
    public static class ImpressionTrackerBuilder {
        private long delayMillis;
        private long minDuration;
        private float minVisibleRatio;
        @ImpressionManager.MonitorLevel
        private int monitorLevel = 0;
        private boolean immediateReport;
        private OnImpressionChangeListener visibilityListener;
        private OnVisibilityChangedListener visibilityCallback;

        public ImpressionTrackerBuilder() {
        }

        public ImpressionTrackerBuilder setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public ImpressionTrackerBuilder setMinDuration(long minDuration) {
            this.minDuration = minDuration;
            return this;
        }

        public ImpressionTrackerBuilder setMinVisibleRatio(float ratio) {
            this.minVisibleRatio = ratio;
            return this;
        }

        public ImpressionTrackerBuilder setMonitorLevel(@ImpressionManager.MonitorLevel int level) {
            this.monitorLevel = level;
            return this;
        }

        public ImpressionTrackerBuilder setImmediateReport(boolean immediate) {
            this.immediateReport = immediate;
            return this;
        }

        public ImpressionTrackerBuilder setVisibilityListener(OnImpressionChangeListener listener) {
            this.visibilityListener = listener;
            return this;
        }

        public ImpressionTrackerBuilder setVisibilityCallback(OnVisibilityChangedListener callback) {
            this.visibilityCallback = callback;
            return this;
        }

        public ImpressionTracker build() {
            ImpressionTracker config = new ImpressionTracker();
            config.setMinSessionDuration(minDuration);
            config.setDelayMillis(delayMillis);
            config.setMinVisibleRatio(minVisibleRatio);
            config.setMonitorLevel(monitorLevel);
            config.setImmediateReport(immediateReport);
            config.setVisibilityListener(visibilityListener);
            config.setVisibilityCallback(visibilityCallback);
            return config;
        }
    }
}
