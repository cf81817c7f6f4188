package com.bytedance.article.common.ui;

/**
 * The footer under a comment list: its loading, error, "more" and expanded states.
 */
public interface CommentFooterView {
    void hide();

    void setMoreText(int textResId);

    void showFooter();

    void showNetworkError();

    void showLoading();

    void showUnknownError();

    void showExpanded(int count);
}
