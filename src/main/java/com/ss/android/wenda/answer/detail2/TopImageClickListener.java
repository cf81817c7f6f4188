/*
 * Turns a tap on the like button into the opposite of the current like state held by the answer
 * adapter's info.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;

/** The like button of the answer's info bar: toggles the reader's like. */
class TopImageClickListener implements View.OnClickListener {
    final AnswerDetailFragment fragment;

    TopImageClickListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.answerHolder != null && fragment.answerHolder.adapter != null) {
            ArticleInfo info = fragment.answerHolder.adapter.article;
            if (info != null) {
                // Passes true to like when the reader has not liked yet, false to undo a like.
                fragment.handleDigg(!info.isUserLike());
            }
        }
    }
}
