package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class CardReplayClickListener implements View.OnClickListener {
    final NewMediaViewLayout cardView;

    CardReplayClickListener(final NewMediaViewLayout cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(final View v) {
        if (cardView.hasCallback()) {
            // The full-screen "more" button: the callback's release hands the tap to the share
            // listener's onFullScreenMoreClick; nothing happens without a callback.
            cardView.adClickHandler.release();
        }
    }
}
