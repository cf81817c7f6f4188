package com.ss.android.article.base.feature.user.detail;

/**
 * Posted once after the first bind of a profile opened from a WeChat page that the reader does
 * not follow yet: the follow button and the recommendations slide in.
 */
public class ProfileTabSwitchRunnable implements Runnable {
    final UserProfileFragment profileFragment;

    ProfileTabSwitchRunnable(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void run() {
        if (profileFragment.isViewValid() && profileFragment.headerController != null) {
            profileFragment.headerController.animateFollowButtonIn();
        }
    }
}
