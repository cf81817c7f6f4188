package com.ss.android.wenda.answer.detail2;

import android.view.View;

/** A tap on an item of the answer page that carries an article: it opens that article. */
class AnswerItemClickListener implements View.OnClickListener {
    final AnswerDetailFragment fragment;

    AnswerItemClickListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof com.ss.android.article.base.feature.model2.Article && !fragment.isActivityGone()) {
            fragment.getDetailActivity().loadArticle((com.ss.android.article.base.feature.model2.Article) tag);
        }
    }
}
