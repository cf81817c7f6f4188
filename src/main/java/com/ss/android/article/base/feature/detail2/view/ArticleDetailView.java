/*
 * Defines what a detail page's view offers its presenter through the MvpView contract: a loading
 * indicator and its visibility, the activity state and host activity, the article URL and info,
 * the detail controller, the web bridge and the detail mode.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.app.Activity;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.common.app.ActivityState;

public interface ArticleDetailView extends MvpView {
    void showLoading();

    /**
     * 获取当前activity的状态
     */
    ActivityState getCommonPage();

    DetailPageView getDetailController();

    String getArticleUrl();

    ArticleInfo getArticleInfo();

    DetailWebBridge getDetailPresenter();

    Activity getHostActivity();

    void setLoadingVisible(boolean isVisible);

    /**
     * 获取Detail Mode
     */
    int getDetailMode();
}
