/*
 * A RelativeLayout that acts as an ImpressionController by passing its own lifecycle to a
 * ViewImpressionMonitor. View callbacks for size, attach and detach, temporary detach and
 * visibility drive the monitor's tracking state. The controller methods used by ImpressionManager
 * map onto monitor calls: setImpressionConfig installs the shared tracker, start and stop serve
 * resume and pause, and isTracking reports whether the monitor is paused.
 */
package com.bytedance.article.common.impression;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImpressionRelativeLayout extends RelativeLayout implements ImpressionController {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created in initHelper from each constructor, and used by every override below.
     */
    private ViewImpressionMonitor impressionHelper;

    public ImpressionRelativeLayout(Context context) {
        super(context);
        initHelper();
    }

    public ImpressionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public ImpressionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 422, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 422, new Class[0], void.class);
        } else {
            impressionHelper = new ViewImpressionMonitor(this);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 423, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 423, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // super runs first so the view's own size handling finishes before the monitor sees the
        // new and old sizes.
        super.onSizeChanged(w, h, oldw, oldh);
        impressionHelper.updateScreenSize(w, h, oldw, oldh);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 424, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 424, new Class[0], void.class);
            return;
        }
        super.onAttachedToWindow();
        // Attaching starts tracking and detaching stops it, so an item is timed only while its
        // view is in a window.
        impressionHelper.startTracking();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 425, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 425, new Class[0], void.class);
            return;
        }
        super.onDetachedFromWindow();
        impressionHelper.stopTracking();
    }

    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 426, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 426, new Class[0], void.class);
            return;
        }
        super.onStartTemporaryDetach();
        // A temporary detach suspends tracking instead of stopping it, so onFinishTemporaryDetach
        // can resume the same state.
        impressionHelper.suspendTracking();
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 427, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 427, new Class[0], void.class);
            return;
        }
        super.onFinishTemporaryDetach();
        impressionHelper.resumeTracking();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (PatchProxy.isSupport(new Object[]{changedView, new Integer(visibility)}, this, patchRedirect, false, 428, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changedView, new Integer(visibility)}, this, patchRedirect, false, 428, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of this view or any ancestor arrive here; only the new visibility
        // value is passed on, not which view changed.
        impressionHelper.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setImpressionConfig(ImpressionTracker config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 429, new Class[]{ImpressionTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 429, new Class[]{ImpressionTracker.class}, Void.TYPE);
        } else {
            // ImpressionManager.addImpression passes the tracker it keeps in itemStates, so the
            // monitor writes into the same sessions that reports read.
            impressionHelper.setImpressionConfig(config);
        }

    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 430, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 430, new Class[0], Void.TYPE);
        } else {
            // Called by ImpressionManager.resumeImpressions for each registered controller.
            impressionHelper.refresh();
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 431, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 431, new Class[0], Void.TYPE);
        } else {
            // Called by ImpressionManager.pauseImpressions before the activated trackers record
            // their elapsed time.
            impressionHelper.finish();
        }
    }

    @Override
    public void suspend() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 432, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 432, new Class[0], Void.TYPE);
        } else {
            impressionHelper.markPendingCheck();
        }
    }

    @Override
    public boolean isTracking() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 433, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 433, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Tracking is reported as the inverse of the monitor's paused flag.
            return !impressionHelper.isPaused();
        }
    }
}
