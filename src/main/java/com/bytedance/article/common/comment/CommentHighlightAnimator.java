/*
 * Builds ValueAnimators that fade a view's background from one ARGB color to another over a set
 * time. The highlight methods and the default-duration method supply either colors or a 1000 ms
 * duration. All of them hand off to createColorFadeAnimator, which attaches a
 * HighlightColorUpdateListener that repaints the background on every frame. Nothing here starts
 * the animator, so the caller must call start(), and a null view yields a null animator that the
 * caller must check. Each public method first asks PatchProxy whether the call is redirected; if
 * so, it returns that result without running its own body.
 */
package com.bytedance.article.common.comment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class CommentHighlightAnimator {
    /**
     * Passed to every PatchProxy guard in this class, where isSupport decides from it whether the
     * call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Animator createColorFadeAnimator(final View view,
                                                   int fromColor,
                                                   int toColor,
                                                   long duration) {
        if (PatchProxy.isSupport(new Object[]{view, fromColor, toColor, duration},
                null, changeQuickRedirect, true, 183,
                new Class[]{View.class, Integer.TYPE, Integer.TYPE, Long.TYPE},
                Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{view,
                            fromColor, toColor, duration},
                    null, changeQuickRedirect, true, 183,
                    new Class[]{View.class, Integer.TYPE, Integer.TYPE, Long.TYPE},
                    Animator.class);
        }

        // Returning before anything is built avoids wrapping a null view in a listener, which
        // would fail in setBackgroundColor on the first frame.
        if (view == null) {
            return null;
        }

        // ArgbEvaluator blends every channel, alpha included. A pair that differs only in alpha,
        // like the fixed pair in createHighlightAnimatorWithDuration, therefore fades toward
        // transparent while the hue stays the same. The int arguments are boxed to Integer, which
        // the listener casts back.
        final ValueAnimator fadeColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                fromColor, toColor);
        fadeColorAnimator.setDuration(duration);
        // Linear timing changes the color at a constant rate; without it the ValueAnimator default
        // accelerate-decelerate curve would apply.
        fadeColorAnimator.setInterpolator(new LinearInterpolator());
        fadeColorAnimator.addUpdateListener(new HighlightColorUpdateListener(view));
        return fadeColorAnimator;
    }

    public static Animator createColorFadeAnimatorWithDefaultDuration(
            Context context,
            final View view,
            int fromColor,
            int toColor) {
        if (PatchProxy.isSupport(new Object[]{context, view, fromColor, toColor}, null,
                changeQuickRedirect, true, 184,
                new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE},
                Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{context, view,
                            fromColor, toColor},
                    null, changeQuickRedirect, true, 184,
                    new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE},
                    Animator.class);
        }

        // ValueAnimator durations are in milliseconds, so this fade lasts one second.
        return createColorFadeAnimator(view, fromColor, toColor, 1000L);
    }

    /**
     * create highlight release animator with default duration
     *
     * @param context       context used to resolve the highlight colors
     * @param contentHolder view whose background is animated
     * @return animator
     */
    public static Animator createHighlightAnimator(Context context, View contentHolder) {
        if (PatchProxy.isSupport(new Object[]{context, contentHolder}, null,
                changeQuickRedirect, true, 185,
                new Class[]{Context.class, View.class}, Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{context,
                            contentHolder},
                    null, changeQuickRedirect, true, 185,
                    new Class[]{Context.class, View.class}, Animator.class);
        }

        // Uses the same one-second default as createColorFadeAnimatorWithDefaultDuration.
        return createHighlightAnimatorWithDuration(context, contentHolder,
                1000L);
    }

    /**
     * create highlight release animator with given duration
     *
     * @param context       context used to resolve the highlight colors
     * @param contentHolder view whose background is animated
     * @return animator
     */
    public static Animator createHighlightAnimatorWithDuration(Context context,
                                                               View contentHolder,
                                                               long duration) {
        if (PatchProxy.isSupport(new Object[]{context, contentHolder, duration}, null,
                changeQuickRedirect, true, 186,
                new Class[]{Context.class, View.class, Long.TYPE}, Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{context,
                            contentHolder, duration},
                    null, changeQuickRedirect, true, 186,
                    new Class[]{Context.class, View.class, Long.TYPE}, Animator.class);
        }
        // Short-circuit order matters here. A null context takes the fixed-color branch before
        // isNewCommentUiBubble is consulted, and the else branch touches context only once it is
        // known to be non-null. Color resources are used only when the new bubble UI is on.
        if (context == null || !CommentUiHelper.isNewCommentUiBubble()) {
            // opaque light yellow fading to the same color fully transparent
            return createColorFadeAnimator(contentHolder,
                    0xFFFFFAD9,
                    0x00FFFAD9,
                    duration);
        } else {
            return createColorFadeAnimator(contentHolder,
                    context.getResources().getColor(R.color.new_comment_highlight_bg_color),
                    context.getResources().
                            getColor(R.color.new_comment_highlight_bg_color_end),
                    duration);
        }
    }

}
