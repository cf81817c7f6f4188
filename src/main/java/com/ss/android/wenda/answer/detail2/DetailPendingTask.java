package com.ss.android.wenda.answer.detail2;

/** The delayed finish: once the page has gone blank the screen closes. */
class DetailPendingTask implements Runnable {
    final AnswerDetailFragment fragment;

    DetailPendingTask(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isDelayFinish = true;
        fragment.exitPage();
    }
}
