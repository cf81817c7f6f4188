/*
 * Receives rotation reports from the render view and turns off the layout's auto-rotate for any
 * nonzero rotation.
 */
package com.ss.android.video.core.videoview.layout;

import com.ss.android.video.renderview.RenderView.OrientationCallback;

public class OrientationListener implements OrientationCallback {
    final DirectViewLayout videoView;
    
    OrientationListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onOrientation(final int rotation) {
        // A rotation of 0 leaves auto-rotate unchanged. Any other value, such as 90, disables it.
        if (rotation != 0) {
            videoView.disableAutoRotate();
        }
    }
}
