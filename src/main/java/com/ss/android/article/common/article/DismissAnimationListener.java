/*
 * When the hide animation started by dismissWithAnimation ends, the dialog is dismissed. It is
 * dismissed only if it is still showing and its view is still valid, so a dialog already closed
 * another way is left alone.
 */
package com.ss.android.article.common.article;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissAnimationListener
        implements Animation.AnimationListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialog dialog;

    DismissAnimationListener(DislikeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (PatchProxy.isSupport(new Object[] { animation }, this, changeQuickRedirect, false, 16338, new Class[] { Animation.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { animation }, this, changeQuickRedirect, false, 16338, new Class[] { Animation.class }, Void.TYPE);
            return;
        }
        if ((this.dialog.isShowing()) && (this.dialog.isViewValid()))
            this.dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
