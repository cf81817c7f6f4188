package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.ss.android.newmedia.util.UrlOpener;

/** The "next answer" bar: opens the next answer's page (its schema is the view's tag). */
class AnswerClickListener implements View.OnClickListener {
    final AnswerDetailFragment fragment;

    AnswerClickListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof String && fragment.getActivity() != null) {
            UrlOpener.openSchema(fragment.getActivity(), (String) tag);
        }
    }
}
