package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.view.View;

/**
 * A tap on the author's avatar or name opens the author's profile.
 */
public class AuthorClickListener implements View.OnClickListener {
    final DetailFragment fragment;

    AuthorClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onAuthorClick(v);
    }
}
