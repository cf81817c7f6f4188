package com.ss.android.article.base.feature.feed;

import android.view.View;

import com.ss.android.article.base.feature.model2.CellRef;

/**
 * A feed row's tag as the list's video visibility pass reads it: the row's cell, the view to
 * measure and the highlight of a spread video row that is half scrolled away.
 */
public interface FeedCellTag {
    CellRef getItem();

    View getView();

    void setHighlighted(boolean highlighted);

    /** A row with an inline video cover: told when the cover leaves (true) or comes back (false). */
    interface VideoCover {
        CellRef getFeedItem();

        View getCoverView();

        void onVisibilityChanged(boolean hidden);
    }
}
