package com.ss.android.wenda.answer.detail2;

import android.view.View;

/** Retry on the no-network page: the answer loads again. */
class RetryClickListener implements View.OnClickListener {
    final AnswerDetailFragment fragment;

    RetryClickListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideNoDataView();
        fragment.refreshContent();
    }
}
