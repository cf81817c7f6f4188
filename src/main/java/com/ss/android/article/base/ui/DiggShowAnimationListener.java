/*
 * Runs the show half of the digg effect. When followView's scale-in starts, the owner becomes
 * visible. When the scale-in ends, this listener starts the owner's scale-out-and-fade set, whose
 * own listener later hides the view.
 */
package com.ss.android.article.base.ui;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DiggShowAnimationListener implements Animation.AnimationListener {

    final DiggAnimationView owner;

    DiggShowAnimationListener(DiggAnimationView owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation anim) {
        if (PatchProxy.isSupport(new Object[]{anim}, this, changeQuickRedirect, false, 15325, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anim}, this, changeQuickRedirect, false, 15325, new Class[]{Animation.class}, Void.TYPE);
        } else {
            // The view was GONE or INVISIBLE after attaching or after the last hide, so without
            // this the pop-in would not be seen.
            owner.setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationRepeat(Animation anim) {
    }

    public void onAnimationEnd(Animation anim) {
        if (PatchProxy.isSupport(new Object[]{anim}, this, changeQuickRedirect, false, 15326, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anim}, this, changeQuickRedirect, false, 15326, new Class[]{Animation.class}, Void.TYPE);
        } else {
            // Starting the hide from here makes it begin only after the 300 ms pop-in has fully
            // finished.
            owner.startAnimation(owner.animationSet);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
