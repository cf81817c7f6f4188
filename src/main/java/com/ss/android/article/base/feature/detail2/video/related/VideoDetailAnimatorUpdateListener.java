/*
 * Moves the host's follow button sideways to each frame's animated value.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;

    VideoDetailAnimatorUpdateListener(VideoContentHolder host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[] { animation }, this, changeQuickRedirect, false, 11341, new Class[] { ValueAnimator.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { animation }, this, changeQuickRedirect, false, 11341, new Class[] { ValueAnimator.class }, Void.TYPE);
            return;
        }
        // The animator must produce Float values; the cast unboxes and throws ClassCastException
        // for any other type.
        float offsetX = (float) animation.getAnimatedValue();
        // No null check here, so host.followButton must be non-null for as long as this animator
        // runs.
        host.followButton.setX(offsetX);
}
}
