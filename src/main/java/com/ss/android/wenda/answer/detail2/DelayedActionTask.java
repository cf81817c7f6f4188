package com.ss.android.wenda.answer.detail2;

/** A second after a page loaded with nothing tracked yet: the page's stay tracking starts. */
class DelayedActionTask implements Runnable {
    final AnswerDetailFragment fragment;

    DelayedActionTask(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewValid()) {
            fragment.startStayRecord(fragment.answerHolder);
        }
    }
}
