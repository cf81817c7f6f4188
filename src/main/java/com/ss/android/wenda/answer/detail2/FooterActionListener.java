package com.ss.android.wenda.answer.detail2;

import android.view.View;

/** The answer's "no comments yet" sofa: a tap opens the write box. */
class FooterActionListener implements View.OnClickListener {
    final AnswerDetailFragment fragment;

    FooterActionListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCommentEditor(false);
    }
}
