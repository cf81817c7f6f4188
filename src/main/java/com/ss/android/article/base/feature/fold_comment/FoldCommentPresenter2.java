/*
 * Contract for a presenter that expands and collapses comments and also supplies the impression
 * and event helpers of ImpressionProvider.
 */
package com.ss.android.article.base.feature.fold_comment;

import com.bytedance.frameworks.base.mvp.MvpView;

public interface FoldCommentPresenter2<V extends MvpView> extends ImpressionProvider {
    void expandComments();

    void collapseComments();
}
