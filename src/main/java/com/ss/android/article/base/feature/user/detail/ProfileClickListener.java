package com.ss.android.article.base.feature.user.detail;

import android.view.View;

/**
 * The retry button of the no-network view: the view is hidden, the loading view shows and the
 * profile is requested again.
 */
public class ProfileClickListener implements View.OnClickListener {
    final UserProfileFragment profileFragment;

    ProfileClickListener(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        profileFragment.hideNoNetwork();
        profileFragment.showLoading();
        profileFragment.refresh();
    }
}
