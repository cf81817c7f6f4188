package com.ss.android.wenda.answer.detail2;

/** What the answer screen hands to its page: the back key goes to the page first. */
class DetailActivityCallback {
    final AnswerDetailFragment fragment;

    DetailActivityCallback(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    void onBackPressed() {
        fragment.onBackPressed();
    }
}
