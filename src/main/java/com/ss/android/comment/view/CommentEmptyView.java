/*
 * Marker view contract that adds no methods to MvpView.
 */
package com.ss.android.comment.view;

import com.bytedance.frameworks.base.mvp.MvpView;

public interface CommentEmptyView extends MvpView {
}
