/*
 * When the event fires, the flag read from the presenter's app object goes to whichever of the
 * presenter's two cover loaders exist; a loader that is still null is skipped.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.common.event.Callback;

/** Night mode was switched: the presenter's cover loaders take the new mode. */
public class NightModeEventCallback implements Callback {
    final FeedListPresenter presenter;

    NightModeEventCallback(FeedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object onCallback(Object... params) {
        // Read once, so both loaders get the same value.
        boolean night = presenter.app.isVivoSupported();
        if (presenter.videoCoverLoader != null) {
            presenter.videoCoverLoader.setVivoSupported(night);
        }
        if (presenter.smallCoverLoader != null) {
            presenter.smallCoverLoader.setVivoSupported(night);
        }
        return null;
    }
}
