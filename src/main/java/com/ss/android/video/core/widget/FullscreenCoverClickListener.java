/*
 * Click handler on the fullscreen cover's image: each tap looks up an observer through its
 * AutoplayEndCover's findObserver, using VideoViewCallbacks and NewMediaViewLayout, and calls
 * showControls on it when one is returned.
 */
package com.ss.android.video.core.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.videoview.layout.NewMediaViewLayout;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;

public class FullscreenCoverClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The cover that attached this listener in ensureViewsInflated.
     */
    final AutoplayEndCover owner;

    FullscreenCoverClickListener(AutoplayEndCover owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28997, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28997, new Class[]{View.class}, Void.TYPE);
            return;
        }
        
        // The lookup is repeated for the call; with no observer the tap has no effect.
        if ( owner.findObserver(VideoViewCallbacks.class,NewMediaViewLayout.class)!= null) {
            owner.findObserver(VideoViewCallbacks.class,NewMediaViewLayout.class).showControls();
        }
    }
}
