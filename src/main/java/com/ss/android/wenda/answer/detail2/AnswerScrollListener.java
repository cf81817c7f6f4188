/*
 * Forwards the scroll view's callbacks to the fragment: each scroll offset drives its progress,
 * while reaching the comment area or coming to rest makes it report what the holder shows.
 */
package com.ss.android.wenda.answer.detail2;

import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;

/** The answer's scroll view: scroll position and reaching the comments go to the page. */
class AnswerScrollListener implements DetailScrollView.ScrollCallback {
    final AnswerDetailFragment fragment;
    final DetailViewHolder holder;

    AnswerScrollListener(AnswerDetailFragment fragment, DetailViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onStateChanged(boolean atComment) {
        if (atComment) {
            // Only entering the comment area reports; leaving it (false) does nothing.
            fragment.reportVisibleItems(holder);
        }
    }

    @Override
    public void onScrollChanged(int y) {
        fragment.updateScrollProgress(y);
    }

    @Override
    public void onScrollIdle() {
        fragment.reportVisibleItems(holder);
    }
}
