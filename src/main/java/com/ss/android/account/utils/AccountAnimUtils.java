package com.ss.android.account.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animations of the account screens: a shake for a field in error, a horizontal slide.
 */
public class AccountAnimUtils {

    public static Animator createErrorAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -12, 12, -8, 8, -4, 4, 0);
        animator.setDuration(400);
        return animator;
    }

    public static Animator createSlideAnimator(View view, int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(300);
        return animator;
    }
}
