package com.ss.android.article.base.feature.fold_comment;

/**
 * Two no-argument calls to show and to hide the title bar's title, as the list's header scrolls
 * out of view and back.
 */
public interface FoldCommentCallback {
    void showTitle();

    void hideTitle();
}
