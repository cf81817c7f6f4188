package com.ss.android.wenda.answer.detail2;

import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.feature.update.helper.UpdateHelper;

/** OK in the answer page's offer to reply to a marked comment: the comment's reply box opens. */
class DetailAdCallback implements Runnable {
    final AnswerDetailFragment fragment;
    final CommentItem comment;

    DetailAdCallback(AnswerDetailFragment fragment, CommentItem comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void run() {
        UpdateHelper.getInstance(fragment.getContext()).markShown(comment.id);
        if (fragment.detailPresenter != null) {
            fragment.detailPresenter.replyToComment(comment);
        }
    }
}
