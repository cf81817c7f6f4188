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
            // Replay goes to the callback's replay handler; nothing happens without a callback.
            cardView.adClickHandler.handleReplayClick();
        }
    }
}
