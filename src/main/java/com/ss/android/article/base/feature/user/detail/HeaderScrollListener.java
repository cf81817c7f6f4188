/*
 * Forwards the two callbacks of the header's scroll layout, the running progress and the status it
 * settles in, to the fragment's header controller, which is read again on each call.
 */
package com.ss.android.article.base.feature.user.detail;

import com.ss.android.article.common.view.ProfileScrollDownLayout;

/** Passes the header's scroll progress and its final status to the header presenter. */
public class HeaderScrollListener implements ProfileScrollDownLayout.OnScrollChangedListener {
    final UserProfileFragment profileFragment;

    HeaderScrollListener(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onScrollProgressChanged(float progress) {
        // The controller is checked on every event, so events that come before it exists, or after
        // it is cleared, are dropped.
        if (profileFragment.headerController != null) {
            profileFragment.headerController.onScrollOffsetChanged(progress);
        }
    }

    @Override
    public void onScrollFinished(ProfileScrollDownLayout.Status status) {
        if (profileFragment.headerController != null) {
            profileFragment.headerController.onScrollStatusChanged(status);
        }
    }
}
