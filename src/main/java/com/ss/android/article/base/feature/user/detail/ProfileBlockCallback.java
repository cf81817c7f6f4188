package com.ss.android.article.base.feature.user.detail;

import com.ss.android.common.event.Callback;

/**
 * A block or unblock was made elsewhere (ProfileEvents.BLOCK_EVENT): the profile is loaded again,
 * so the header shows the new block state.
 */
public class ProfileBlockCallback implements Callback {
    final UserProfileFragment profileFragment;

    ProfileBlockCallback(UserProfileFragment profileFragment) {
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
