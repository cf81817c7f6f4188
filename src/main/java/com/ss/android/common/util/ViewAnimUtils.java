/*
 * Slides a view down into place or up out of it while fading it, over 360 ms with one shared
 * decelerating interpolator. slideIn attaches ShowViewListener so the view is visible from the
 * first frame, and slideOut attaches HideViewListener so the view ends INVISIBLE. Each call sets a
 * new listener on the view's ViewPropertyAnimator, replacing any listener set before.
 */
package com.ss.android.common.util;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewAnimUtils {

    public static ChangeQuickRedirect redirectPatch;
    /**
     * One instance is shared by every animation started in this class.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();

    public static void slideIn(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, redirectPatch, true, 18867, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, redirectPatch, true, 18867, new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            // A hidden view that is not already transparent is reset to
            // transparent and one height above its place, so it slides down into view. Other views
            // animate from their current state.
            if (!(view.getVisibility() == View.VISIBLE || view.getAlpha() == 0.0f)) {
                view.setAlpha(0.0f);
                // getHeight is 0 before layout, so a view that has not been laid out yet only
                // fades in.
                view.setTranslationY((float) (-view.getHeight()));
            }
            view.animate().alpha(1.0f).translationY(0.0f).setDuration(360).setInterpolator(interpolator).setListener(new ShowViewListener(view)).start();
        }
    }

    public static void slideOut(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, redirectPatch, true, 18868, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, redirectPatch, true, 18868, new Class[]{View.class}, Void.TYPE);
        } else {
            // Moves up by the view's current height while fading to 0 alpha; with a height of 0
            // the view only fades.
            view.animate().alpha(0.0f).translationY((float) (-view.getHeight())).setDuration(360).setInterpolator(interpolator).setListener(new HideViewListener(view)).start();
        }
    }
}
