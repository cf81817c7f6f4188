/*
 * When a fade animation ends, shows or hides the host's PGC bottom divider depending on whether
 * the description is expanded.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailFadeListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;

    VideoDetailFadeListener(VideoContentHolder host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[] { animation }, this, changeQuickRedirect, false, 11348, new Class[] { Animator.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { animation }, this, changeQuickRedirect, false, 11348, new Class[] { Animator.class }, Void.TYPE);
            return;
        }
        // VISIBLE when collapsed, INVISIBLE (still taking layout space) when expanded. The flag is
        // read at end time, so a toggle during the fade decides the result.
        int visibility = View.VISIBLE;
        if (host.isDescExpanded) {
            visibility = View.INVISIBLE;
        }
        ViewUtils.setViewVisibility(host.pgcBottomDivider, visibility);
    }
}
