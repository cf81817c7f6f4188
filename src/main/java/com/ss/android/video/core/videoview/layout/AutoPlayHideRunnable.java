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
        // Acts only in full screen; a callback can keep the UI through shouldKeepFullscreenUi, and
        // with no callback nothing keeps it.
        if (layout.fullScreen && (!layout.hasCallback() || !layout.adClickHandler.shouldKeepFullscreenUi())) {
            VideoUtils.setFullscreenUi(layout.containerView, false);
        }
    }
}
