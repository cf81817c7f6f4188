package com.ss.android.video.core.videoview.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.common.clarity.VideoUtils;

public class AutoPlayHideRunnable implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    AutoPlayHideRunnable(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28919, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28919, new Class[0], Void.TYPE);
            return;
        }
        // Acts only in full screen; as in enterFullScreen, the system bars are hidden when there is
        // no callback or nothing is playing.
        if (layout.isFullScreen() && (!layout.hasCallback() || !layout.adClickHandler.isPlaying())) {
            VideoUtils.setFullscreenUi(layout.mediaView, false);
        }
    }
}
