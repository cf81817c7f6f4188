package com.ss.android.article.base.feature.user.detail;

import com.ss.android.common.event.Callback;

/**
 * A profile page asked for a reload (ProfileEvents.REFRESH_EVENT): the profile is loaded again
 * while the fragment's view exists.
 */
public class ProfileRefreshCallback implements Callback {
    final UserProfileFragment profileFragment;

    ProfileRefreshCallback(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (profileFragment.isViewValid()) {
            profileFragment.refresh();
        }
        return null;
    }
}
