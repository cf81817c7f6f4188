/*
 * Chooses between skipping and jumping out of an ad by reading the Integer tag on the layout's ad
 * action view at tap time.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class AdSkipOrJumpClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    AdSkipOrJumpClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        Object tag = videoView.adActionLayout.getTag();
        // A missing or non-Integer tag ignores the tap. A tag of 3 calls handleTrySkipAdClick,
        // while 0 or any negative value calls handleAdJumpClick.
        if (tag != null && tag instanceof Integer) {
            if (videoView.hasCallback()) {
                if (((Integer)tag).intValue() > 0) {
                    videoView.videoCallback.handleTrySkipAdClick();
                } else {
                    videoView.videoCallback.handleAdJumpClick();
                }
            }
        }
    }
}
