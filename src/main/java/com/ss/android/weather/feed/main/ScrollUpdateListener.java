package com.ss.android.weather.feed.main;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeRedirect;
    final MotionTouchHelper mHost;

    ScrollUpdateListener(MotionTouchHelper host) {
        this.mHost = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, 30118, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, 30118, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // The cast relies on startScroll using setIntValues. Each animated Y goes to the callback
        // and is ignored when no callback is set.
        int animateVal = (int) animation.getAnimatedValue();
        if (mHost.mCallback != null) {
            mHost.mCallback.onScrollTo(animateVal);
        }
    }
}
