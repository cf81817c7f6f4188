package com.ss.android.article.base.feature.user.detail;

import android.view.View;

/**
 * Set on the no-network container that covers the tabs: it takes a tap anywhere on the container,
 * so the tap does not reach the tab pages below it. Only the retry button reloads.
 */
public class TabSelectClickListener implements View.OnClickListener {
    final UserProfileFragment profileFragment;

    TabSelectClickListener(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
