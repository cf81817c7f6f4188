/*
 * Listens for the end of a view animation on one digg ImageView inside ShortVideoDiggLayout and
 * hands its cleanup to RecycleDiggViewTask; start and repeat events are ignored.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DiggEndAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoDiggLayout layout;
    final ImageView view;

    DiggEndAnimationListener(ShortVideoDiggLayout layout, ImageView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 26977, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 26977, new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        // Posting defers the removal to a later pass of the layout's message queue, so the view is
        // not taken out of its parent while the animation framework is still inside this callback.
        layout.post(new RecycleDiggViewTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
