/*
 * Turns raw device rotation readings into one of four screen orientations and tells registered
 * listeners when the orientation changes. After enable is called, an inner
 * OrientationEventListener receives readings in degrees. It maps them into buckets with dead zones
 * between them, caches the last bucket, and notifies listeners only when the bucket differs.
 * getOrientation reads that cache, resetOrientation clears it so the next bucket is reported
 * again, and isAutoRotateOn reads the system auto-rotate setting.
 */
package com.ss.android.video.common.clarity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class OrientationManager {
    public static ChangeQuickRedirect patchRedirect;
    private final Context context;
    private final OrientationDetector orientationDetector;
    /**
     * A copy-on-write set drops duplicate listeners and lets notification iterate over a snapshot,
     * so adding or removing a listener inside onOrientation does not disturb the loop.
     */
    private final CopyOnWriteArraySet<OrientationListener> listeners = new CopyOnWriteArraySet();

    public OrientationManager(Context context) {
        // Only the application context is kept, so the manager holds no reference to the caller's
        // Activity.
        this.context = context.getApplicationContext();
        this.orientationDetector = new OrientationDetector(this.context);
    }

    public void resetOrientation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27873, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27873, new Class[0], Void.TYPE);
        } else {
            // With the cache at -1, the next reading inside any bucket differs from it and is
            // reported, even if it matches the orientation seen before the reset.
            this.orientationDetector.orientation = -1;
        }
    }

    public int getOrientation() {
        // Returns -1 before the first bucketed reading, after resetOrientation, and while the
        // device sits in a dead zone.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27874, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27874, new Class[0], Integer.TYPE)).intValue() : this.orientationDetector.orientation;
    }

    public void enable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27875, new Class[0], Void.TYPE);
        } else {
            // Readings arrive only between enable and disable.
            this.orientationDetector.enable();
        }
    }

    public void disable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27876, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27876, new Class[0], Void.TYPE);
        } else {
            this.orientationDetector.disable();
        }
    }

    public void addListener(OrientationListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 27877, new Class[]{OrientationListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 27877, new Class[]{OrientationListener.class}, Void.TYPE);
        } else if (l != null) {
            this.listeners.add(l);
        }
    }

    public void removeListener(OrientationListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 27878, new Class[]{OrientationListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 27878, new Class[]{OrientationListener.class}, Void.TYPE);
        } else if (l != null) {
            this.listeners.remove(l);
        }
    }

    /**
     * A missing setting counts as 0, so this is true only when accelerometer_rotation is exactly
     * 1.
     */
    public boolean isAutoRotateOn()
    {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27879, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27879, new Class[0], Boolean.TYPE)).booleanValue() : Settings.System.getInt(this.context.getContentResolver(), "accelerometer_rotation", 0) == 1;
    }

    public interface OrientationListener {
        void onOrientation(int i);
    }

    private class OrientationDetector extends OrientationEventListener {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Holds the last mapped bucket, which getOrientation and resetOrientation read and write;
         * -1 means none.
         */
        private int orientation = -1;

        public OrientationDetector(Context context) {
            super(context);
        }

        public void onOrientationChanged(int orientation) {
            if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, patchRedirect, false, 27880, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, patchRedirect, false, 27880, new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (orientation != -1) {
                int newOrientation = this.mapDegreesToOrientation(orientation);
                if (this.orientation != newOrientation) {
                    // A dead-zone result of -1 is cached but not broadcast, so leaving a bucket
                    // and coming back re-notifies. For example, 20° gives portrait, 45° caches -1
                    // silently, and 10° then reports portrait again.
                    this.orientation = newOrientation;
                    if (newOrientation != -1) {
                        Iterator it = OrientationManager.this.listeners.iterator();
                        while (it.hasNext()) {
                            OrientationListener listener = (OrientationListener) it.next();
                            listener.onOrientation(newOrientation);
                        }
                    }
                }
            }
        }


        /**
         * Worked values: 90 gives REVERSE_LANDSCAPE, 180 gives REVERSE_PORTRAIT, 270 gives
         * LANDSCAPE, 350 gives PORTRAIT, and 45 or 300 fall in a dead zone and give -1.
         */
        private int mapDegreesToOrientation(int degrees) {
            //进行缓冲,令其变化范围为:[338,23) [68,112) [158,202) [248,298)
            return degrees >= 0 && degrees < 23 || degrees >= 338 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : degrees >= 68 && degrees < 112 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : degrees >= 158 && degrees < 202 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : degrees >= 248 && degrees < 298 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : -1;
        }
    }
}
