/*
 * Click listener that the fragment puts on its error panel; it keeps the owning fragment, and its
 * onClick body does nothing.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

public class ErrorClickListener implements View.OnClickListener {

    final SocialListFragment fragment;

    ErrorClickListener(SocialListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
