package com.ss.android.article.base.feature.fold_comment;

/**
 * Two no-argument calls to show and to hide a loading state.
 */
public interface FoldCommentCallback {
    void showLoading2();

    void hideLoading2();
}
