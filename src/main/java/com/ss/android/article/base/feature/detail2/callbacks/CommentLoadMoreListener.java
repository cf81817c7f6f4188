package com.ss.android.article.base.feature.detail2.callbacks;

import com.bytedance.article.common.comment.CommentFooter;

/**
 * The comment list footer of the article detail: "view all" and "retry" both load the current
 * comment tab again (its next page, or its first page when nothing has loaded yet).
 */
public class CommentLoadMoreListener implements CommentFooter.Listener {
    final NewArticleDetailFragment fragment;

    CommentLoadMoreListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAll() {
        loadCurrentTab();
    }

    @Override
    public void onRetry() {
        loadCurrentTab();
    }

    private void loadCurrentTab() {
        DetailViewHolder holder = fragment.viewHolder;
        fragment.loadCommentTab(holder != null && holder.presenter != null ? holder.presenter.count : 0);
    }
}
