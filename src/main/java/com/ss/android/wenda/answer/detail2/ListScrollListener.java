/*
 * Loads further comments when the list's last rows come into view; scroll state changes are
 * ignored.
 */
package com.ss.android.wenda.answer.detail2;

import android.widget.AbsListView;

/** Scrolling the comment list: near its end the next comment page loads. */
class ListScrollListener implements AbsListView.OnScrollListener {
    final AnswerDetailFragment fragment;

    ListScrollListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row reaches the next-to-last item: 20 items, first 15 and 4
        // visible gives 19 >= 19. An empty list never triggers it.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1
                && fragment.answerHolder != null && fragment.answerHolder.presenter != null) {
            fragment.answerHolder.listener.loadMore();
        }
    }
}
