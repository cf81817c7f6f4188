/*
 * Animator listener that dismissPanel attaches to the panel's fade-out. When the fade ends, it
 * sets the wrapper area to GONE, so the invisible popup stops taking touches and later dismiss
 * calls treat it as hidden.
 */
package com.ss.android.video.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClarityPanelHideListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoClarityPanel panel;

    ClarityPanelHideListener(VideoClarityPanel model) {
        this.panel = model;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 29015, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 29015, new Class[]{Animator.class}, Void.TYPE);
        } else {
            this.panel.wrapperArea.setVisibility(View.GONE);
        }
    }
}
