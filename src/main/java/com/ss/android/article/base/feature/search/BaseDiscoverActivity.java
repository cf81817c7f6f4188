package com.ss.android.article.base.feature.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The discover screen: the search box with its suggestions and results (WebSearchFragment, which
 * shows them in a web page). The intent's extras (keyword, searchhint, from) are the fragment's
 * arguments. The manifest's SearchActivity and SearchActivityAlias name this screen.
 */
public class BaseDiscoverActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SearchFragment fragment = new WebSearchFragment();
            Bundle args = getIntent() != null && getIntent().getExtras() != null
                    ? new Bundle(getIntent().getExtras()) : new Bundle();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
