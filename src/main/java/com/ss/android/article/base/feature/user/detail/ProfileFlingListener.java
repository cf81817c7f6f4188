/*
 * Turns fling gestures detected for NativeProfileActivity into header flings on the activity's
 * current profile fragment.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProfileFlingListener extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The activity's profileFragment is read at fling time, so a fragment swapped in by a new
     * intent receives later flings.
     */
    final NativeProfileActivity activity;

    ProfileFlingListener(NativeProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, patchRedirect, false, 14439, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, patchRedirect, false, 14439, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (activity.profileFragment != null) {
            // velocityY is negated and truncated to an int, so an upward fling of -1200.7 becomes
            // 1200. Returns true only when a fragment received the fling.
            activity.profileFragment.flingHeader((int) -velocityY, e2);
            return true;
        }
        return false;
    }
}
