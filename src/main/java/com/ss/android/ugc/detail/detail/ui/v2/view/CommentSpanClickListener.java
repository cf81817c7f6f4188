package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.ss.android.article.base.utils.link.TextClickSpan;

/**
 * A tap on a link in the video's text opens the comment list.
 */
public class CommentSpanClickListener implements TextClickSpan.SpanClickListener {
    final DetailFragment fragment;

    CommentSpanClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(String url) {
        fragment.showCommentList();
    }
}
