package com.ss.android.article.base.feature.detail2;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.comment.CommentCallback;

/**
 * Joins the detail view contract with comment loading and widget callbacks, and adds visibility
 * and a separate pause hook.
 */
public interface DetailPageView extends WeakHandler.IHandler, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener, DetailView, DetailWidgetListener, CommentCallback {
    boolean isVisible();

    void onBackKeyPressed();

    /** The page's own back handling (its web history first). */
    default void onBackPressed() {
    }

    /** The page's own favourite-button event; the page has toggled the favourite itself (DetailHost). */
    default void onFavorClick() {
    }
    /** Stops the swipe-to-leave gesture (a full-screen view is shown). */
    default void disableSwipe() {
    }
}
