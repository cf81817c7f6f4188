package com.ss.android.article.base.feature.feed;

import com.ss.android.article.base.feature.model2.CellRef;

/**
 * The holder of a feed row that binds a whole cell and follows the list's lifecycle; FeedListAdapter
 * rebinds it when its cell changes and passes resume, pause and destroy on to it.
 */
public interface FeedItemHolder {
    CellRef getCellRef();

    int getPosition();

    void bindCell(CellRef cellRef, int position);

    void onResume();

    void onPause();

    void onDestroy();
}
