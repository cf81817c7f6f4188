package com.ss.android.lite.huoshan.callback;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;

/**
 * The short-video list page as its {@link HuoshanFeedPresenter} sees it: told when a query is
 * built, when its result arrives (success or not), and when a running pull should stop.
 */
public interface HuoshanPageCallback extends MvpView {
    void onQueryPrepared(ArticleQueryObj query);

    void onDataLoaded(boolean success, ArticleQueryObj query);

    void stopRefresh();
}
