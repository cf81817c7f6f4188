package com.ss.android.article.base.feature.main;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.model2.CellRef;

import java.util.List;

/**
 * The host of the category pages of a tab (the main screen, the category fragment, a short-video
 * tab): the pages register with it, report their loading state and pull-to-refresh, and it
 * answers which page and category are current and shows category tips.
 */
public interface MainTabView {
    void getCurrentList(int first, List<CellRef> list);

    boolean showTipsFor(String category);

    boolean isPrimaryPage(CategoryFragment fragment);

    String getCategory();

    void updateCategoryTip(String tip);

    long postDelayWhenFeedClick();

    void handleCategoryTip(String category, String tip, String lastName);

    boolean canShowNotify();

    int getFirstVisiblePosition();

    CharSequence getCurrentTabId();

    void switchCategory(CategoryTab tab, int from);

    void onListViewScrollStateChanged(int scrollState);

    void onLoadingStatusChanged(CategoryFragment fragment);

    void onUserPullToRefresh();

    void onLastReadShow();

    void setCurScreenStatus(boolean hasScreen);

    boolean isViewCategory();

    boolean doBackPressRefresh();

    void onBackPressRefresh();

    void setSwitchCategory(CategoryTab category);

    Fragment getCurrentFragment();

    void addIRecentFragment(CategoryFragment fragment);

    boolean getUseTabTip();

    WebArticlePreloadHelper getPreloadHelper();
}
