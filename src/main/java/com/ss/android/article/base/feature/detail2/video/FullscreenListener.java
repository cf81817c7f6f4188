/*
 * Keeps the detail page chrome in step with the video's fullscreen state. It does nothing while
 * the owner's activity is unavailable.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoFullscreen;

public class FullscreenListener implements IVideoFullscreen {
    final VideoDetailFragment owner;

    FullscreenListener(VideoDetailFragment owner) {
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onFullscreen(boolean fullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11088, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11088, new Class[]{boolean.class}, Void.TYPE);
        } else if (owner.isActivityUnavailable()) {
        } else {
            // The window's status bar gets the inverse flag, so entering fullscreen hides it.
            owner.getDetailActivity().getPageHelper().setStatusBarVisible(!fullscreen);

            // Only when the owner's detail mode is 0 does the toolbar follow fullscreen. It is
            // hidden on entry and shown on exit, then refreshed.
            if (owner.getDetailMode() == 0) {
                owner.setToolBarVisible(!fullscreen);
                owner.refreshToolBar();
            }
        }
    }
}
