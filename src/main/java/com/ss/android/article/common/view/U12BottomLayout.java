/*
 * Declares the bottom bar contract a post cell talks to: accessors for the digg view and the
 * comment text, click hooks, count and digg-state setters, and lifecycle calls for theme refresh
 * and recycling.
 */
package com.ss.android.article.common.view;

import android.widget.TextView;

import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.ui.DiggLayout;

/**
 * The bottom bar of a post cell (digg, comment, forward, dislike) in its Facebook and Instagram
 * styles.
 */
public interface U12BottomLayout {
    DiggLayout getDiggLayout();

    void setUIVisibility(int visibility);

    TextView getCommentLayout();

    /**
     * All four click hooks take the same AccountEditClickListener type.
     */
    void setOnDiggClickListener(AccountEditClickListener listener);

    void setOnCommentClickListener(AccountEditClickListener listener);

    void setOnForwardClickListener(AccountEditClickListener listener);

    void setOnDislikeClickListener(AccountEditClickListener listener);

    void setCommentCount(String count);

    void setForwardCount(String count);

    void setDiggCount(String count);

    void setDigged(boolean selected);

    void onDiggClick();

    void enableDiggReclick(boolean enable);

    boolean isDiggSelected();

    /**
     * Updates the three counts in one call, taken in digg, comment, forward order.
     */
    void syncCount(String diggCount, String commentCount, String forwardCount);

    void checkAndRefreshTheme();

    void onMoveToRecycle();
}
