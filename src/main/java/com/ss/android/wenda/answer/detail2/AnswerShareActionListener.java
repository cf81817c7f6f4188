package com.ss.android.wenda.answer.detail2;

import com.ss.android.article.base.feature.share.ArticleShareHelper;

/** An action of the share menu on the answer (favourite, digg): the answer's counts are shown again. */
class AnswerShareActionListener implements ArticleShareHelper.ItemCallback {
    final AnswerDetailFragment fragment;

    AnswerShareActionListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(long groupId) {
        if (fragment.article != null && fragment.article.mGroupId == groupId && fragment.isViewValid()) {
            fragment.updateCommentCountView();
        }
    }
}
