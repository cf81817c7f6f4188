/*
 * Listener that MotionTouchHelper.snapToStick attaches to its snap animation; when that animation
 * ends it posts FlagHolder(false) on the MessageBus unless the snap made the feed sticky or fully
 * unfolded the view, and start, cancel and repeat do nothing.
 */
package com.ss.android.weather.feed.main;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.weather.FlagHolder;

public class FlingEndListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeRedirect;
    final MotionTouchHelper mHost;
    /**
     * mSticky is snapToStick's finished flag and mUnfolding its canScrollUp flag, both fixed when
     * the listener is built.
     */
    final boolean mSticky, mUnfolding;

    FlingEndListener(MotionTouchHelper host, boolean sticky, boolean unfolding) {
        mHost = host;
        this.mSticky = sticky;
        this.mUnfolding = unfolding;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, 30117, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, 30117, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // Only a plain return to the header offset posts the flag; onAnimationEnd also fires when
        // startScroll cancels a run still in progress.
        if (!mSticky && !mUnfolding) {
            MessageBus.post(new FlagHolder(false));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
