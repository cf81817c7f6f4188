package com.ss.android.article.main;

import android.view.View;

import com.ss.android.article.presenter.ArticlePresenter;
import com.ss.android.article.weather.R;

/**
 * Keeps the tasks (polaris) tab indicator of the main screen in step with the presenter: its title
 * is set again when the screen resumes, and its red dot is cleared once the tab is selected.
 */
public class ArticlePresenterCallback implements ArticlePresenter.Callback {
    final ArticleMainActivity owner;

    ArticlePresenterCallback(ArticleMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResume() {
        MainTabIndicator indicator = owner.tabManager.getIndicatorByTag("tab_polaris");
        if (indicator != null) {
            indicator.setTitle(R.string.main_title_polaris);
        }
    }

    @Override
    public void onPolarisTabSelected() {
        MainTabIndicator indicator = owner.tabManager.getIndicatorByTag("tab_polaris");
        if (indicator != null && indicator.dotView != null) {
            indicator.dotView.setVisibility(View.GONE);
        }
    }
}
