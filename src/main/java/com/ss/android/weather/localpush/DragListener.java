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
    public void onScrollOffset(boolean z, int i, boolean z2) {
        // Negative offsets are clamped to 0, so the view only ever moves up and fades. Integer
        // division halves the offset: i=100 gives translationY -50. At i equal to the view height,
        // alpha is 0.5.
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Byte(z2 ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30362, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Byte(z2 ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30362, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (i < 0) {
            i = 0;
        }
        this.activity.swipeView.setTranslationY(i * -1 / 2);
        this.activity.swipeView.setAlpha(1.0f - (float) i / this.activity.swipeView.getHeight() / 2.0f);
    }

    @Override
    public void onSwipeReleased(boolean z, boolean z2, float f, boolean z3) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0), new Float(f), new Byte(z3 ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30363, new Class[]{Boolean.TYPE, Boolean.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0), new Float(f), new Byte(z3 ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30363, new Class[]{Boolean.TYPE, Boolean.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // When z3 is set, the release is ignored and the view stays where the drag left it.
        if (!z3) {
            if (z) {
                // With z, sliding out needs both z2 and a distance of at least unlockDistance;
                // anything else snaps back.
                if (z2 && Math.abs(f) >= this.activity.unlockDistance) {
                    this.activity.slideOut();
                } else {
                    this.activity.animateIn();
                }
            } else if (Math.abs(f) <= this.activity.halfScreenHeight) {
                this.activity.animateIn();
            } else {
                this.activity.slideOut();
            }
        }
    }
}
