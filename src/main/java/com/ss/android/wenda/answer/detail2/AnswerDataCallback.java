package com.ss.android.wenda.answer.detail2;

import com.ss.android.common.event.Callback;
import com.ss.android.model.FeedItem;

/**
 * A digg, bury or favourite of an item (spipeItemStateChanged: the key, the group id, the counts'
 * delta): for the answer shown, the counts are applied and its footer shows them.
 */
class AnswerDataCallback implements Callback {
    final AnswerDetailFragment fragment;

    AnswerDataCallback(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... params) {
        if (params == null || params.length < 3 || !(params[1] instanceof Long)
                || !(params[2] instanceof FeedItem.StatsDelta)) {
            return null;
        }
        if (fragment.article != null && fragment.article.mGroupId == (Long) params[1]) {
            ((FeedItem.StatsDelta) params[2]).applyTo(fragment.article);
            if (fragment.answerHolder != null && fragment.answerHolder.adapter != null) {
                fragment.answerHolder.adapter.refreshLikeNum();
            }
        }
        return null;
    }
}
