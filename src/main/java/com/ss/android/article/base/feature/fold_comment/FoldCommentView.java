/*
 * View contract for a comment screen that can show a list of comment items, close itself, and act
 * as a comment footer view.
 */
package com.ss.android.article.base.feature.fold_comment;

import com.bytedance.article.common.ui.CommentFooterView;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.detail.model.CommentItem;

import java.util.List;

public interface FoldCommentView extends CommentFooterView, MvpView {
    void finish();
    void showComments(List<CommentItem> commentItemList);
}
