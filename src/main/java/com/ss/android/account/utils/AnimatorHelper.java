package com.ss.android.account.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The pieces of a view's slide and fade: the caller keeps the running animation in the view's
 * tag, and cancelAnimation stops it before the next one starts.
 */
public class AnimatorHelper {

    public static void cancelAnimation(View view) {
        if (view != null && view.getTag() instanceof Animator) {
            ((Animator) view.getTag()).cancel();
        }
    }

    public static Animator translateY(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "translationY", from, to);
    }

    public static Animator fadeIn(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    }

    public static Animator fadeOut(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    }
}
