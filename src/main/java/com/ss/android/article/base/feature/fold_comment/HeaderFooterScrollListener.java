package com.ss.android.article.base.feature.fold_comment;

import android.support.v7.widget.RecyclerView;

/**
 * Bound by HeaderFooterAdapter.bindRecyclerView. While scrolling, the title shows once the first
 * row (the header) has left the view and hides when it is back. When a scroll comes to rest with
 * the last row in view, every registered listener is told, so the next page is asked for.
 */
class HeaderFooterScrollListener extends RecyclerView.OnScrollListener {
    final HeaderFooterAdapter<?> adapter;

    HeaderFooterScrollListener(HeaderFooterAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (adapter.loadCallback == null || recyclerView.getChildCount() == 0) {
            return;
        }
        if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 0) {
            adapter.loadCallback.showTitle();
        } else {
            adapter.loadCallback.hideTitle();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !adapter.listenersAttached) {
            return;
        }
        RecyclerView.Adapter<?> shown = recyclerView.getAdapter();
        if (shown == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        adapter.updateLastVisiblePosition();
        if (adapter.lastVisiblePosition >= shown.getItemCount() - 1) {
            for (DataChangeListener listener : adapter.listeners) {
                listener.onDataChanged();
            }
        }
    }
}
