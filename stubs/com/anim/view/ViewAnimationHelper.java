// Stand-in for an old view-animation compat library's translation helper; the platform moves the view itself.
package com.anim.view;

import android.view.View;

public final class ViewAnimationHelper {
    private ViewAnimationHelper() {
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    /** Folds the view to no height (the start of a height reveal). */
    public static void collapseHeight(View view) {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = 0;
            view.setLayoutParams(lp);
        }
    }

    /** Grows the view from no height back to its parent's full height, then leaves it matching the parent. */
    public static android.animation.Animator createHeightAnimator(final View view, android.animation.Animator.AnimatorListener listener) {
        View parent = (View) view.getParent();
        int target = parent != null ? parent.getHeight() : view.getHeight();
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(0, Math.max(target, 0));
        animator.addUpdateListener(a -> {
            android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.height = (Integer) a.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                    view.setLayoutParams(lp);
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

}
