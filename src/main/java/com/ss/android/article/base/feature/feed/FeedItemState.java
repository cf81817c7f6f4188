package com.ss.android.article.base.feature.feed;

import android.view.View;

/**
 * A feed item's action popup as FeedPopupManager places it: its height (full or compact), whether
 * it opens below its anchor, and its vertical offset.
 */
public interface FeedItemState {

    void setAnchorView(View anchor);

    int getPopupHeight();

    boolean isCompact();

    int getCompactHeight();

    void setShowBelow(boolean below);

    void refreshLayout();

    void setOffset(int x, int y);
}
