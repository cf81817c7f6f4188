/*
 * Animation listener that closes a DislikeDialog2 when its close animation ends;
 * dismissWithAnimation attaches it. The end callback dismisses only if the dialog is still showing
 * and isViewValid holds, so a dialog that is already closed is left alone. The start and repeat
 * callbacks do nothing.
 */
package com.ss.android.article.common.article;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissAnimationListener2 implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialog2 owner;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    DismissAnimationListener2(DislikeDialog2 dislikeDialog2) {
        this.owner = dislikeDialog2;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 16378, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 16378, new Class[]{Animation.class}, Void.TYPE);
        } else if (this.owner.isShowing() && this.owner.isViewValid()) {
            this.owner.dismiss();
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
