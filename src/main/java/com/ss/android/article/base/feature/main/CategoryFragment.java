package com.ss.android.article.base.feature.main;

/**
 * A page of a category pager (feed list, short video, web category) as its MainTabView host
 * sees it: the host tells it its tab index, scroll state, visibility and refreshing state, and
 * asks whether it is still loading.
 */
public interface CategoryFragment {
    void setTabIndex(int index);

    int getPosition();

    void setScrollState(int state);

    void setUserVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    boolean isLoading();

    boolean isLoadingRefresh();

    void setErrorCode(int errorCode);

    String getCategoryName2();
}
