package com.ss.android.article.base.feature.pgc;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.search.WebSearchFragment;
import com.ss.android.common.app.AbsActivity;

/**
 * The search screen of subscriptions: one search fragment filling the screen. The intent's extras
 * (keyword, from) go to the fragment; gd_ext_json is kept for the screen's events.
 */
public class PgcSearchActivity extends AbsActivity {
    protected String extraJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    /** Reads the intent before the fragment is made. */
    public void init() {
        this.extraJson = getIntent().getStringExtra("gd_ext_json");
    }

    public Fragment createFragment() {
        return new WebSearchFragment();
    }
}
