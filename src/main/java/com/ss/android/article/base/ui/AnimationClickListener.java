/*
 * Passes clicks on an AnimationImageView through to a wrapped listener, but drops any click that
 * arrives while the view is still animating. Otherwise it starts the view's click animation, or
 * skips it when animation is disabled, and then forwards the click.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimationClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnimationImageView view;
    final View.OnClickListener listener;

    AnimationClickListener(AnimationImageView view,
                           View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 15246, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 15246, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A click during a running animation is swallowed, so the wrapped listener is not called.
        if (this.view.animating) {
            return;
        }
        if (this.view.animationDisabled) {
            // With animation disabled, the flag is reset and the click goes straight through.
            this.view.animating = false;
        } else {
            this.view.startClickAnimation();
        }
        this.listener.onClick(view);
    }
}
