/*
 * LinearLayout that tracks impressions by forwarding its view lifecycle to a ViewImpressionMonitor
 * built in each constructor. The superclass handles each event first: size changes, window attach
 * and detach, temporary detach and visibility changes. The monitor then sees the same event. The
 * ImpressionController calls map onto the monitor, and isTracking reports whether the monitor is
 * not paused. Every method except the constructors first offers the call to a registered patch,
 * which then replaces the body.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImpressionLinearLayout extends LinearLayout implements ImpressionController {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once per instance by initTracker; the overrides use it without a null check, so it must
     * exist before any lifecycle callback.
     */
    private ViewImpressionMonitor tracker;

    public ImpressionLinearLayout(Context context) {
        super(context);
        initTracker();
    }

    public ImpressionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTracker();
    }

    /**
     * Marked for Honeycomb, the API level where LinearLayout gained this three-argument
     * constructor.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ImpressionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTracker();
    }

    private void initTracker() {
        // When a registered patch supports this call, the patch handles it and the body below is
        // skipped; the same check heads every method below.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 365, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 365, new Class[0], Void.TYPE);
        } else {
            tracker = new ViewImpressionMonitor(this);
        }
    }

//-------------------------following are the override method of LinearLayout--------------

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 366, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 366, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
            // All four sizes go to the monitor so it can compare old and new; a first layout
            // arrives as, for example, w=720, h=100, oldw=0, oldh=0.
            tracker.updateScreenSize(w, h, oldw, oldh);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 367, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 367, new Class[0], Void.TYPE);
        } else {
            super.onAttachedToWindow();
            // Paired with stopTracking in onDetachedFromWindow, so attaching and detaching a
            // window starts and stops tracking.
            tracker.startTracking();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 368, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 368, new Class[0], Void.TYPE);
        } else {
            super.onDetachedFromWindow();
            tracker.stopTracking();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 369, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 369, new Class[0], Void.TYPE);
        } else {
            super.onStartTemporaryDetach();
            // A temporary detach suspends tracking rather than stopping it, and
            // onFinishTemporaryDetach resumes it.
            tracker.suspendTracking();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 370, new Class[0], Void.TYPE);
        } else {
            super.onFinishTemporaryDetach();
            tracker.resumeTracking();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (PatchProxy.isSupport(new Object[]{changedView, new Integer(visibility)}, this, patchRedirect, false, 371, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changedView, new Integer(visibility)}, this, patchRedirect, false, 371, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else {
            super.onVisibilityChanged(changedView, visibility);
            // changedView is not passed on, so a visibility change on an ancestor reaches the
            // monitor the same way as one on this layout.
            tracker.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public void setImpressionConfig(ImpressionTracker config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 372, new Class[]{ImpressionTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 372, new Class[]{ImpressionTracker.class}, Void.TYPE);
        } else {
            // The config goes straight to the monitor; this layout keeps no reference to it.
            tracker.setImpressionConfig(config);
        }
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 373, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 373, new Class[0], Void.TYPE);
        } else {
            // start refreshes the monitor; startTracking is called only from onAttachedToWindow.
            tracker.refresh();
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 374, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 374, new Class[0], Void.TYPE);
        } else {
            tracker.finish();
        }
    }

    @Override
    public void suspend() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 375, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 375, new Class[0], Void.TYPE);
        } else {
            // suspend marks a pending check; suspendTracking is called only from
            // onStartTemporaryDetach.
            tracker.markPendingCheck();
        }
    }

    @Override
    public boolean isTracking() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 376, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 376, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // True whenever the monitor is not paused; whether the view is attached to a window is
            // not checked here.
            return !tracker.isPaused();
        }
    }
}
