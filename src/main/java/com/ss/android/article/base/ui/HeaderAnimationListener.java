/*
 * Animation listener for a TitleBar header animation. Only the end callback acts: it posts
 * BaseAppData.EVENT_HEADER_ANIMATION_END on EventBus with an empty-string payload.
 */
package com.ss.android.article.base.ui;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

/**
 * Posts an event once the header animation has ended.
 */
public class HeaderAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final TitleBar parent;

    HeaderAnimationListener(TitleBar titlebar) {
        super();
        parent = titlebar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs the redirected implementation when one is installed; otherwise posts the event,
        // once per end callback.
        if (PatchProxy.isSupport(new Object[] {
                    animation
                }, this, changeQuickRedirect, false, 15616, new Class[] {
                    Animation.class
                }, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                        animation
                    }, this, changeQuickRedirect, false, 15616, new Class[] {
                        Animation.class
                    }, Void.TYPE);
        else
            EventBus.post(BaseAppData.EVENT_HEADER_ANIMATION_END, "");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Start and repeat callbacks do nothing, so a repeating animation posts only when it finally
     * ends.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
