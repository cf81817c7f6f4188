package com.ss.android.weather.localpush;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.views.SwipeCallback;

public class DragListener implements SwipeCallback {
    public static ChangeQuickRedirect patchRedirect;
    final LocalPushWeatherActivity activity;

    DragListener(LocalPushWeatherActivity localPushWeatherActivity) {
        this.activity = localPushWeatherActivity;
    }

    @Override
    public void onScrollOffset(boolean vertical, int offset, boolean upward) {
        // Negative offsets are clamped to 0, so the view only ever moves up and fades. Integer
        // division halves the offset: offset=100 gives translationY -50. At offset equal to the view height,
        // alpha is 0.5.
        if (PatchProxy.isSupport(new Object[]{new Byte(vertical ? (byte) 1 : (byte) 0), new Integer(offset), new Byte(upward ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30362, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(vertical ? (byte) 1 : (byte) 0), new Integer(offset), new Byte(upward ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30362, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (offset < 0) {
            offset = 0;
        }
        this.activity.swipeView.setTranslationY(offset * -1 / 2);
        this.activity.swipeView.setAlpha(1.0f - (float) offset / this.activity.swipeView.getHeight() / 2.0f);
    }

    @Override
    public void onSwipeReleased(boolean fling, boolean upward, float distance, boolean cancelled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fling ? (byte) 1 : (byte) 0), new Byte(upward ? (byte) 1 : (byte) 0), new Float(distance), new Byte(cancelled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30363, new Class[]{Boolean.TYPE, Boolean.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fling ? (byte) 1 : (byte) 0), new Byte(upward ? (byte) 1 : (byte) 0), new Float(distance), new Byte(cancelled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30363, new Class[]{Boolean.TYPE, Boolean.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // When cancelled is set, the release is ignored and the view stays where the drag left it.
        if (!cancelled) {
            if (fling) {
                // With fling, sliding out needs both upward and a distance of at least unlockDistance;
                // anything else snaps back.
                if (upward && Math.abs(distance) >= this.activity.unlockDistance) {
                    this.activity.slideOut();
                } else {
                    this.activity.animateIn();
                }
            } else if (Math.abs(distance) <= this.activity.halfScreenHeight) {
                this.activity.animateIn();
            } else {
                this.activity.slideOut();
            }
        }
    }
}
