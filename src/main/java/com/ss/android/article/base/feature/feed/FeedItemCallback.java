package com.ss.android.article.base.feature.feed;

import android.os.Bundle;
import android.view.View;

import com.ss.android.article.base.feature.model2.CellRef;

/**
 * Per-row hooks for a feed. FeedState keeps one in its callback field.
 */
public interface FeedItemCallback {

    void bindItemView(int position,  View view);

    void bindItemViewWithType(int position,  View view, int type);

    void bindItemViewWithExtras(int position,  View view, Bundle extras);

    void updateItem(int position, CellRef item, boolean resort);

    void removeItem(CellRef item);

    boolean isItemEnabled(int position, CellRef item);

    String getCategoryName();

    int getViewType();

    boolean hasMore();

    /** A tap on a row's content (args: view-comments flag, show-write-comment flag). */
    void onItemAction(int position, View view, Object... args);

    /** A tap on a row's more/dislike icon. */
    void onMoreClick(int position, View view, Object... args);

}
