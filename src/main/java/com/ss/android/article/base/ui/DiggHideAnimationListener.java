/*
 * Ends the digg icon's hide sequence by setting the DiggAnimationView to GONE once the
 * scale-out-and-fade set finishes. Because the set doesn't keep its final transform, skipping this
 * would leave the icon showing again at full size and opacity. The view stays hidden until the
 * next show animation makes it visible.
 */
package com.ss.android.article.base.ui;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DiggHideAnimationListener implements Animation.AnimationListener {

    final DiggAnimationView owner;

    DiggHideAnimationListener(DiggAnimationView owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation anim) {
    }

    public void onAnimationRepeat(Animation anim) {
    }

    public void onAnimationEnd(Animation anim) {
        if (PatchProxy.isSupport(new Object[]{anim}, this, changeQuickRedirect, false, 15327, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anim}, this, changeQuickRedirect, false, 15327, new Class[]{Animation.class}, Void.TYPE);
        } else {
            owner.setVisibility(View.GONE);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
