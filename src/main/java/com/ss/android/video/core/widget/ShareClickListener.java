/*
 * Click handler for the share button. It forwards the tap to the cover's ShareListener, and does
 * nothing when no listener is registered.
 */
package com.ss.android.video.core.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoCompleteCover owner;

    ShareClickListener(VideoCompleteCover videoCompleteCover) {
        this.owner = videoCompleteCover;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 29035, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 29035, new Class[]{View.class}, Void.TYPE);
        } else if (owner.shareListener != null) {
            // Position 0 and isLikeClick false are fixed values here; this button passes no index
            // of its own.
            owner.shareListener.onShareClick(0,false);
        }
    }
}
