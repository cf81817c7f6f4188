/*
 * End callback for a TitleBar header animation run through ExpandAnimationHelper; it sets the
 * header GONE once the animation ends with flag false.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Hides the header view when its animation finishes without being cancelled.
 */
public class HideViewListener implements ExpandAnimationHelper.AnimationEndCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final TitleBar parent;

    HideViewListener(TitleBar titlebar) {
        super();
        parent = titlebar;
    }

    @Override
    public void onAnimationDone(View view, Animator animator, boolean flag) {
        // The boolean flag is boxed as a Byte of 1 or 0 in the argument array handed to
        // PatchProxy, alongside the Boolean.TYPE signature.
        if (PatchProxy.isSupport(new Object[] {
                    view, animator, new Byte(((byte) (flag ? 1 : 0)))
                }, this, changeQuickRedirect, false, 15617, new Class[] {
                    View.class, Animator.class, Boolean.TYPE
                }, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                        view, animator, new Byte(((byte) (flag ? 1 : 0)))
                    }, this, changeQuickRedirect, false, 15617, new Class[] {
                        View.class, Animator.class, Boolean.TYPE
                    }, Void.TYPE);
        else if (!flag)
            ViewUtils.setViewVisibility(parent.headerView, View.GONE);
    }
}
