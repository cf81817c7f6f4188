package com.ss.android.article.base.feature.user.detail;

import android.app.Activity;
import android.view.View;

/** The back button of a banned profile's banner closes the profile screen. */
public class BannedBackClickListener implements View.OnClickListener {
    final UserProfileFragment profileFragment;

    BannedBackClickListener(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = profileFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
