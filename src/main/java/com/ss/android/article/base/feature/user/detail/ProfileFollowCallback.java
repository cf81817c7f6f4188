package com.ss.android.article.base.feature.user.detail;

import com.ss.android.common.event.Callback;

/**
 * A follow or unfollow was made elsewhere (ProfileEvents.FOLLOW_EVENT): the profile is loaded
 * again, so the header and the tabs show the new follow state and counts.
 */
public class ProfileFollowCallback implements Callback {
    final UserProfileFragment profileFragment;

    ProfileFollowCallback(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (profileFragment.isViewValid() && profileFragment.profileInfo != null) {
            profileFragment.refresh();
        }
        return null;
    }
}
