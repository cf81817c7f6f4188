/*
 * Fullscreen listener that keeps the detail activity from sliding while video is fullscreen. It
 * also relays every fullscreen change to the fragment's own videoFullscreen listener when one is
 * set.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoFullscreen;

public class FullscreenStateListener implements IVideoFullscreen {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    FullscreenStateListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10612, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10612, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // Slide is changed only while the view is valid and mPageStatus is 0. Entering
            // fullscreen passes false, and leaving it passes true.
            if (fragment.isViewValid() && fragment.mPageStatus == 0) {
                fragment.getDetailActivity().setSlideable(!fullscreen);
            }
            // The relay runs whether or not the slide check passed.
            if (fragment.videoFullscreen != null) {
                fragment.videoFullscreen.onFullscreen(fullscreen);
            }
        }
    }
}
