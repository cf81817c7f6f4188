package com.ss.android.wenda.answer.detail2;

import android.view.View;

/** The report button of the answer's info bar: opens the report of this answer. */
class BriefFolderListener implements View.OnClickListener {
    final AnswerDetailFragment fragment;

    BriefFolderListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.detailPresenter != null && fragment.article != null) {
            fragment.sendDetailEvent("info_report");
            fragment.detailPresenter.startReport(fragment.article, "answer_detail", fragment.adId);
        }
    }
}
