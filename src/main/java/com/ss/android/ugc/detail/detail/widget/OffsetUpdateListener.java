/*
 * Per-frame update for the controller's open and close animators: copies the animated value into
 * SwipeDownController.offset and scrolls the swipe layout there, so a later drag or animation
 * starts from the position on screen.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeDownController owner;

    OffsetUpdateListener(SwipeDownController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 26998, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 26998, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // The cast holds because createOffsetAnimator builds these animators with
        // ValueAnimator.ofInt.
        owner.offset = (Integer) animation.getAnimatedValue();
        owner.swipeLayout.scrollTo(0, owner.offset);
    }
}
