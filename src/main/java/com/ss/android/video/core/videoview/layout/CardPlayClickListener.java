/*
 * Passes a play tap on a card layout to its ad click handler, along with the card and the tapped
 * view.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class CardPlayClickListener implements View.OnClickListener {
    final NewMediaViewLayout cardView;

    CardPlayClickListener(final NewMediaViewLayout cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(final View v) {
        // Without a callback the tap is ignored.
        if (cardView.hasCallback()) {
            cardView.adClickHandler.handlePlayClick(cardView, v);
        }
    }
}
