package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.dialog.ShareActionListener;

/** The answer page's share menu callback: the page takes no item itself, the menu does. */
class AnswerShareCallback implements ShareActionCallback {
    final AnswerDetailFragment fragment;

    AnswerShareCallback(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(ShareEntity entity, View view, ShareActionListener listener) {
        return false;
    }
}
