/*
 * Decides whether one view is on screen enough to count as seen and turns changes into callbacks.
 * Scrolls, window visibility changes, config changes and refresh all lead to checkVisibility,
 * which tests the view's global visible rectangle against the screen, the root view and any
 * minVisibleRatio. A change in the visible flag goes to notifyVisibility: hiding is reported at
 * once, while showing reaches reportImpression now or after delayMillis on a main-thread handler.
 * In immediate-report mode ImpressionStateCallback drives the tracker's timer, and
 * markPendingCheck can put off hiding by 300 ms through ResetRunnable.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class ViewImpressionMonitor {
    /**
     * Tied to the main looper, so delayed reports and resets run on the UI thread.
     */
    private Handler handler;
    private View view;
    private int screenWidth;
    private int screenHeight;
    private boolean scrollListening = false;
    @ImpressionManager.MonitorLevel
    private int monitorLevel = 0;
    private boolean visible;
    private boolean paused;
    /**
     * Set by markPendingCheck; makes the next evaluatePending wait 300 ms before hiding.
     */
    private boolean pendingDelayedCheck;
    /**
     * True while resetRunnable is posted; evaluatePending returns early until that runnable runs.
     */
    boolean delayScheduled;
    private View cachedRootView;
    ImpressionTracker impressionConfig;
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollChangeListener(this);
    private Runnable delayedCheckRunnable = new DelayedCheckRunnable(this);
    private Runnable resetRunnable = new ResetRunnable(this);
    private OnVisibilityChangedListener visibilityCallback = new ImpressionStateCallback(this);

    public ViewImpressionMonitor(@NonNull View view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
        screenWidth = this.view.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.view.getResources().getDisplayMetrics().heightPixels;
    }

    final void checkVisibility() {
        boolean isVisible = false;

        // Visibility is worked out only when the view is attached, shown and the tracker is
        // active; otherwise visible keeps its old value.
        if (view.getVisibility() == View.VISIBLE && view.getParent() != null && view.isShown()
                && isReportable()) {
            Rect viewRect = new Rect();
            Rect intersectionRect;
            // getGlobalVisibleRect returns false when no part of the view is visible; a fresh
            // rectangle also drops the cached root view so it is looked up again.
            if (view.getGlobalVisibleRect(viewRect)) {
                intersectionRect = viewRect;
                cachedRootView = null;
            } else {
                intersectionRect = null;
            }

            if (intersectionRect != null && intersectionRect.bottom > 0
                    && intersectionRect.bottom > getRootView().getTop()
                    && intersectionRect.top < screenHeight
                    && intersectionRect.top < getRootView().getBottom()
                    && intersectionRect.right > 0
                    && intersectionRect.right > getRootView().getLeft()
                    && intersectionRect.left < screenWidth
                    && intersectionRect.left <= getRootView().getRight()) {
                boolean isContained = false;
                float minVisibleRatio = impressionConfig != null
                        ? impressionConfig.minVisibleRatio : 0F;
                // Uses the smaller of the width and height fractions: a 100x200 view showing
                // 100x50 gives min(1.0, 0.25) = 0.25, which fails a 0.5 threshold; an exact match
                // also fails.
                if (minVisibleRatio > 0) {
                    float ratio = Math.min(
                            (float) intersectionRect.width() / view.getWidth(),
                            (float) intersectionRect.height() / view.getHeight());
                    if (ratio > minVisibleRatio) {
                        isContained = true;
                    }
                } else {
                    isContained = true;
                }
                isVisible = isContained;
            }
            // Also reached when the rectangle test fails, so a view scrolled off screen turns
            // visible to false and notifies.
            if (visible != isVisible) {
                visible = isVisible;
                notifyVisibility(isVisible);
            }
        }
    }

    private boolean isReportable() {
        return impressionConfig != null ? impressionConfig.isActive() : true;
    }

    private View getRootView() {
        if (cachedRootView == null) {
            cachedRootView = view.getRootView();
        }
        return cachedRootView;
    }

    void updateScreenSize(int w, int h, int oldw, int oldh) {
        screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        screenHeight = view.getResources().getDisplayMetrics().heightPixels;
    }

    private void registerScrollListener() {
        if (!scrollListening) {
            scrollListening = true;
            view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    private void unregisterScrollListener() {
        if (scrollListening) {
            scrollListening = false;
            view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
    }

    void startTracking() {
        registerScrollListener();
        resetState();
    }

    void stopTracking() {
        unregisterScrollListener();
        evaluatePending();
    }

    void suspendTracking() {
        unregisterScrollListener();
        evaluatePending();
    }

    void resumeTracking() {
        registerScrollListener();
        resetState();
    }

    /**
     * Cancels any deferred hide and rechecks only when the view was hidden; a visible view stays
     * as it is.
     */
    private void resetState() {
        paused = false;
        handler.removeCallbacks(resetRunnable);
        delayScheduled = false;
        pendingDelayedCheck = false;
        if (!visible) {
            checkVisibility();
        }
    }

    /**
     * Marks the monitor paused, then hides the view at once or, after markPendingCheck, runs a
     * second pass in 300 ms; while that pass is queued, further calls do nothing.
     */
    final void evaluatePending() {
        paused = true;
        if (delayScheduled) {
            return;
        }

        handler.removeCallbacks(resetRunnable);
        if (!pendingDelayedCheck) {
            if (visible) {
                visible = false;
                notifyVisibility(false);
            }
            return;
        }

        // A pending check defers the evaluation by 300 ms.
        handler.postDelayed(resetRunnable, 300L);
        pendingDelayedCheck = false;
        delayScheduled = true;
    }

    /**
     * A hidden window or an unshown view stops scroll tracking, and a visible one restarts it; the
     * visible flag changes here only at monitorLevel 0.
     */
    void onWindowVisibilityChanged(int visibility) {
        if (visibility != View.VISIBLE || !view.isShown()) {
            unregisterScrollListener();

            if (monitorLevel == 0 && visible) {
                visible = false;
                notifyVisibility(false);
            }

        } else {
            registerScrollListener();

            if (monitorLevel == 0 && !visible) {
                checkVisibility();
            }
        }
    }

    /**
     * Any queued delayed show report is cancelled first, so hiding within delayMillis means no
     * report. Hiding, or any change without a tracker, goes straight to the callbacks.
     */
    private void notifyVisibility(boolean visible) {
        if (!isReportable()) {
            return;
        }
        handler.removeCallbacks(delayedCheckRunnable);
        if (impressionConfig == null || !visible) {
            if (impressionConfig != null && impressionConfig.visibilityCallback != null) {
                impressionConfig.visibilityCallback.onVisibilityChanged(visible);
            }
            if (visibilityCallback != null) {
                visibilityCallback.onVisibilityChanged(visible);
            }
            return;
        }
        if (impressionConfig.delayMillis == 0) {
            reportImpression();
        } else {
            handler.postDelayed(delayedCheckRunnable, impressionConfig.delayMillis);
        }
    }

    /**
     * Tells the tracker's callback, its listener (true only the first time) and the timer bridge.
     * A tracker with no listeners and no immediate report is disabled after this one report, which
     * stops later checks.
     */
    final void reportImpression() {
        if (impressionConfig == null) {
            return;
        }
        if (impressionConfig.visibilityCallback != null) {
            impressionConfig.visibilityCallback.onVisibilityChanged(true);
        }
        if (impressionConfig.visibilityListener != null) {
            impressionConfig.visibilityListener.onImpressionChanged(!impressionConfig.ended);
            impressionConfig.ended = true;
        }
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(true);
        }
        if (!impressionConfig.isImmediateReport()
                && impressionConfig.visibilityListener == null
                && impressionConfig.visibilityCallback == null) {
            impressionConfig.setEnabled(false);
            visible = false;
        }
    }

    /**
     * Switching trackers while visible first tells the old tracker's callback and the timer bridge
     * that the view is hidden; passing the same tracker only triggers a recheck.
     */
    public void setImpressionConfig(ImpressionTracker config) {
        if (this.impressionConfig != config) {
            if (visible) {
                if (this.impressionConfig != null && this.impressionConfig.visibilityCallback != null) {
                    this.impressionConfig.visibilityCallback.onVisibilityChanged(false);
                }
                visibilityCallback.onVisibilityChanged(false);
                visible = false;
            }
            this.impressionConfig = config;
            this.monitorLevel = config != null ? config.monitorLevel : 0;
        }
        checkVisibility();
    }

    /**
     * Lifts the suspension set by finish and, at monitor levels 0 and 2, rechecks visibility.
     */
    public void refresh() {
        if (impressionConfig != null) {
            impressionConfig.setSuspended(false);
        }
        if (monitorLevel == 0
                || monitorLevel == 2) {
            checkVisibility();
        }
    }

    /**
     * Reports a visible view as hidden before suspending, since a suspended tracker makes
     * notifyVisibility return without notifying.
     */
    public void finish() {
        if (monitorLevel == 0
                || monitorLevel == 2) {
            if (visible) {
                notifyVisibility(false);
                visible = false;
            }
        }
        if (impressionConfig != null) {
            impressionConfig.setSuspended(true);
        }
    }

    public void markPendingCheck() {
        pendingDelayedCheck = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
