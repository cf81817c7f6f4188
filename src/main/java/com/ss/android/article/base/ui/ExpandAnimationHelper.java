/*
 * Provides animator listeners for animating a view's height: HeightUpdateListener writes each
 * animated value into the view's height, and CollapseAnimatorListener pins the height to 0 when
 * the run ends and reports the outcome through AnimationEndCallback. Both can be attached to one
 * ValueAnimator, the first through addUpdateListener and the second through addListener.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandAnimationHelper {

    public interface AnimationEndCallback {
        /**
         * cancelled is true when called from onAnimationCancel and false when called from
         * onAnimationEnd.
         */
        void onAnimationDone(View view, Animator animation, boolean cancelled);
    }

    public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final View view;
        private final ViewGroup.LayoutParams layoutParams;

        public HeightUpdateListener(View view) {
            this.view = view;
            // The LayoutParams object is captured once here, so the view must already have layout
            // params; each frame mutates this same object and re-applies it, which requests a new
            // layout.
            layoutParams = view.getLayoutParams();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 15787, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 15787, new Class[]{ValueAnimator.class}, Void.TYPE);
            } else {
                // The cast requires an int animator such as ValueAnimator.ofInt; for example
                // ofInt(300, 0) steps the height from 300 down to 0 px.
                layoutParams.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static class CollapseAnimatorListener implements Animator.AnimatorListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final View view;
        private AnimationEndCallback callback;

        public CollapseAnimatorListener(View view, AnimationEndCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 15785, new Class[]{Animator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 15785, new Class[]{Animator.class}, Void.TYPE);
            } else {
                ViewGroup.LayoutParams paramsCopy = view.getLayoutParams();
                // Height becomes 0 whatever end value the animator had, so this listener fits only
                // collapse runs.
                paramsCopy.height = 0;
                view.setLayoutParams(paramsCopy);

                if (callback != null) {
                    callback.onAnimationDone(view, animation, false);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 15786, new Class[]{Animator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 15786, new Class[]{Animator.class}, Void.TYPE);
            } else {
                // Height stays where the last frame left it; Android's cancel() then also calls
                // onAnimationEnd, so the view still ends at 0 and the callback runs again with
                // false.
                if (callback != null) {
                    callback.onAnimationDone(view, animation, true);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
