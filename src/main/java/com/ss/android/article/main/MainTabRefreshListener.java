package com.ss.android.article.main;

import android.view.View;

/** The main tabs' click listener: a click switches to the tab, or refreshes it when it is current. */
public class MainTabRefreshListener implements View.OnClickListener {
    final ArticleMainActivity owner;

    MainTabRefreshListener(ArticleMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onTabClick(view);
    }
}
