package com.ss.android.ugc.detail.detail.ui;

import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.ugc.detail.detail.model.TouchCoordinate;

/**
 * The detail page's bottom bar: comment entry and count, like button and count.
 */
public interface DetailBottomBar {
    void setToolBarCallback(DetailActionListener callback);

    void setDiggAnimationView(DiggAnimationView diggAnimationView);

    void setLikeNum(int num);

    void setDiggSelected(boolean selected, boolean animate);

    void setCommentNum(int num);

    void resetViews();

    void onHide();

    void onShow();

    void setVisible(int visibility);

    TouchCoordinate getNotDoubleClickCoordinate();
}
