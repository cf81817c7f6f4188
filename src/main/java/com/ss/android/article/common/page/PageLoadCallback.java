package com.ss.android.article.common.page;

/** Hears a paged list's loads: each starts, then ends loaded or with an error. */
public interface PageLoadCallback {
    void onDataLoadStart(boolean isRefresh, boolean isEmpty);

    void onDataLoaded(boolean isRefresh, boolean isEmpty);

    void onDataLoadError(boolean isRefresh, Throwable t);
}
