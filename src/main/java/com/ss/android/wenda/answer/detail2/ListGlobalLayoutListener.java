package com.ss.android.wenda.answer.detail2;

import android.view.ViewTreeObserver;

/** Each layout of the comment list: the answer's footer views report what became visible. */
class ListGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnswerDetailFragment fragment;

    ListGlobalLayoutListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.answerHolder != null) {
            fragment.reportLikeAndRewards(fragment.answerHolder);
            fragment.reportRelatedArticles(fragment.answerHolder);
        }
    }
}
