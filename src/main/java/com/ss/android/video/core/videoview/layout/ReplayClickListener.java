/*
 * Responds when the video-complete cover is dismissed. With a callback present, it runs the
 * owner's handleAdClick in full screen and adClickHandler.handleReplayClick otherwise; without a
 * callback the dismissal does nothing.
 */
package com.ss.android.video.core.videoview.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.widget.VideoCompleteCover;

public class ReplayClickListener implements VideoCompleteCover.DismissListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout owner;

    ReplayClickListener(NewMediaViewLayout videoViewLayout) {
        this.owner = videoViewLayout;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28894, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28894, new Class[0], Void.TYPE);
        } else if (owner.hasCallback()) {
            // isFullScreenShowing() is read at dismissal time, so the branch follows the screen
            // mode current at that moment.
            if (owner.isFullScreenShowing()) {
                owner.handleAdClick();
            } else {
                owner.adClickHandler.handleReplayClick();
            }
        }
    }
}
