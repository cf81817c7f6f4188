/*
 * Routes each vertical scroll offset of the answer's web view to the same progress update the
 * scroll view uses, so both report reading progress alike.
 */
package com.ss.android.wenda.answer.detail2;

import com.ss.android.article.base.feature.detail.view.DetailWebView;

/** The answer's web view scrolled: the read progress follows. */
class WebScrollChangeListener implements DetailWebView.OnScrollChangeListener {
    final AnswerDetailFragment fragment;

    WebScrollChangeListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollPositionChanged(int scrollY) {
        fragment.updateScrollProgress(scrollY);
    }
}
