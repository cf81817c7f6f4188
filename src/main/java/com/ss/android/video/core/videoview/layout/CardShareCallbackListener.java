/*
 * Routes a share-bar choice on a card layout, sending it one of two ways depending on whether the
 * full-screen view is showing.
 */
package com.ss.android.video.core.videoview.layout;

import com.ss.android.video.core.widget.VideoCompleteCover.ShareListener;

public class CardShareCallbackListener implements ShareListener {
    final NewMediaViewLayout cardView;

    CardShareCallbackListener(final NewMediaViewLayout cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onShareClick(final int shareType, final boolean autoClose) {
        if (cardView.hasCallback()) {
            // While full screen is showing, the share type and autoClose are dropped and the tap
            // is treated as an ad click. Otherwise both go to the ad click handler.
            if (cardView.isFullScreenShowing()) {
                cardView.handleAdClick();
            } else {
                cardView.adClickHandler.handleShareClick(shareType, autoClose);
            }
        }
    }
}
