package com.ss.android.article.base.feature.user.detail;

import android.view.View;

/**
 * The unfollow button of a banned profile's banner: the reader still follows the banned user and
 * unfollows here; onRelationChanged then marks the button done.
 */
public class BannedUnfollowClickListener implements View.OnClickListener {
    final UserProfileFragment profileFragment;

    BannedUnfollowClickListener(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        if (profileFragment.profileInfo != null && profileFragment.profileInfo.getIsFollowing()) {
            profileFragment.sendFollowAction("profile_banned", "rt_unfollow");
        }
    }
}
