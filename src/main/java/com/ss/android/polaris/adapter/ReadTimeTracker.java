/*
 * Measures how long a page is visible and reports it through Polaris. Each visible period is
 * bracketed by resume and pause: resume stamps startTime, and pause adds the elapsed time to
 * accumulatedTime and removes the pending timeoutTask. timeoutTask is posted on the handler for
 * whatever is left of 15 seconds of visible time, but only after startTiming has marked the
 * tracker as started; before that, resume only records the start time. reportTime forwards a
 * report only while resumed or for a positive delay, and only when the settings enable reporting.
 * onArticleRead sends one immediate report with the time gathered so far.
 */
package com.ss.android.polaris.adapter;

import android.content.Context;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisSettings;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;
import com.meituan.robust.PatchProxy;

public class ReadTimeTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    private final PolarisSettings settings;
    /**
     * Supplied by the caller; timeoutTask is posted on it and removed from it, and pause tolerates
     * a null handler.
     */
    private final WeakHandler handler;
    /**
     * Wall-clock milliseconds of the latest resume, or 0 before any resume.
     */
    private long startTime = 0;
    /**
     * Visible milliseconds summed over finished periods; only pause adds to it.
     */
    private long accumulatedTime = 0;

    /**
     * Becomes true on the first startTiming call with immediate false; after that, startTiming
     * does nothing.
     */
    private boolean started = false;
    private boolean resumed = false;
    /**
     * Written by startTiming and resume just before timeoutTask is posted.
     */
    long delayMillis;
    boolean immediate = false;

    public ReadTimeTracker(WeakHandler handler) {
        this.handler = handler;
        context = Polaris.getContext();
        settings = Polaris.getSettings();
    }

    public void startTiming(long delayMillis, boolean immediate) {
        // PatchProxy.isSupport checks whether a replacement is registered for this method. If so,
        // accessDispatch runs it with the boxed arguments, the boolean passed as Byte 1 or 0, and
        // the body below is skipped. Every method here starts this way.
        if (PatchProxy.isSupport(
                new Object[] { Long.valueOf(delayMillis), Byte.valueOf(immediate ? (byte) 1 : (byte) 0) },
                this, changeQuickRedirect, false, 24631, new Class[] { Long.TYPE, Boolean.TYPE },
                Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[] { Long.valueOf(delayMillis), Byte.valueOf(immediate ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, 24631, new Class[] { Long.TYPE, Boolean.TYPE },
                    Void.TYPE);
        } else if (!started) {
            // A call with immediate true leaves started false, so a later non-immediate call can
            // still arm the timer.
            if (!immediate) {
                started = true;
                this.immediate = immediate;
                this.delayMillis = delayMillis;
                long remainingTime = remainingTime();
                // The timeout is posted only for a positive delay, and it fires after
                // remainingTime milliseconds of wall-clock time.
                if (delayMillis > 0) {
                    handler.postDelayed(timeoutTask, remainingTime);
                }
            }
        }
    }

    public void reportTime(long delayMillis, boolean immediate, String tag) {
        if (PatchProxy.isSupport(
                new Object[] { Long.valueOf(delayMillis), Byte.valueOf(immediate ? (byte) 1 : (byte) 0), tag },
                this, changeQuickRedirect, false, 24632,
                new Class[] { Long.TYPE, Boolean.TYPE, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[] { Long.valueOf(delayMillis), Byte.valueOf(immediate ? (byte) 1 : (byte) 0), tag }, this,
                    changeQuickRedirect, false, 24632,
                    new Class[] { Long.TYPE, Boolean.TYPE, String.class }, Void.TYPE);
        } else if ((isResumed() || delayMillis > 0) && settings.isReportEnabled()) {
            // The callback is built with this tracker and the same delay that is reported.
            Polaris.reportReadTime(delayMillis, immediate, tag, new ReadTimeCallback(this, delayMillis));
        }
    }

    /**
     * The page was read to its end: reported at once, one time per page, with the read time so far
     * and the item's key as the tag.
     */
    public void onArticleRead(String itemKey, Map<String, String> extraParams) {
        if (articleRead) {
            return;
        }
        articleRead = true;
        // Adds the running period only while resumed. Example: 8,000 ms accumulated and a resume
        // 2,000 ms ago give a read time of 10,000 ms.
        long readTime = accumulatedTime + (resumed ? System.currentTimeMillis() - startTime : 0);
        reportTime(readTime, true, itemKey);
    }

    private boolean articleRead = false;

    private boolean isResumed() {
        return resumed;
    }

    public void resume(long delayMillis, boolean immediate) {
        if (PatchProxy.isSupport(
                new Object[] { Long.valueOf(delayMillis), Byte.valueOf(immediate ? (byte) 1 : (byte) 0) },
                this, changeQuickRedirect, false, 24633, new Class[] { Long.TYPE, Boolean.TYPE },
                Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[] { Long.valueOf(delayMillis), Byte.valueOf(immediate ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, 24633, new Class[] { Long.TYPE, Boolean.TYPE },
                    Void.TYPE);
            return;
        }
        startTime = System.currentTimeMillis();
        resumed = true;
        // Before startTiming has run, resume only records the start time and posts nothing.
        if (started) {
            if (immediate) {
                return;
            }
            // report right away once 15 seconds of visible time have been collected
            if (accumulatedTime >= 15000L) {
                reportTime(delayMillis, immediate, "");
            } else {
                // startTime was just set, so this equals 15,000 minus accumulatedTime. Example:
                // 9,000 ms accumulated posts timeoutTask 6,000 ms later, unless pause removes it
                // first.
                long remainingTime = remainingTime();
                this.delayMillis = delayMillis;
                this.immediate = immediate;
                handler.postDelayed(timeoutTask, remainingTime);
            }
        }
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24634,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24634,
                    new Class[0], Void.TYPE);
            return;
        }
        resumed = false;
        // Example: a resume at 10,000 ms and a pause at 13,500 ms add 3,500 ms to accumulatedTime.
        accumulatedTime += System.currentTimeMillis() - startTime;
        if (handler != null) {
            // Removing the task keeps the timeout from firing while the page is hidden; resume
            // posts it again.
            handler.removeCallbacks(timeoutTask);
        }
    }

    private long remainingTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24635,
                new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    24635, new Class[0], Long.TYPE)).longValue();
        }

        // Example: 6,000 ms accumulated and 4,000 ms since resume leave 5,000 ms. The result turns
        // negative once more than 15 seconds are counted.
        return 15000L - (System.currentTimeMillis() - startTime + accumulatedTime);
    }
    /**
     * A single instance is created per tracker, so removeCallbacks in pause matches the runnable
     * that startTiming or resume posted.
     */
    private Runnable timeoutTask = new ReadTimeRunnable(this);
}
