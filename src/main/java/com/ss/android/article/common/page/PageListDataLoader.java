package com.ss.android.article.common.page;

import java.util.List;

/** A list loaded page by page: refresh loads the first page again, loadMore the next one. */
public interface PageListDataLoader<PAGE, MODEL> {
    void registerCallback(PageLoadCallback callback);

    void unregisterCallback(PageLoadCallback callback);

    void refresh();

    void loadMore();

    void reset();

    boolean hasMore();

    List<MODEL> getItems();

    boolean isEmpty();

    boolean isLoading();
}
