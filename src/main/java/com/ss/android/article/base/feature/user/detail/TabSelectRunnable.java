package com.ss.android.article.base.feature.user.detail;

import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.article.base.feature.user.detail.action.ProfileEventManager;

/**
 * Runs a moment after a tab is selected: the actions made on other screens since (diggs,
 * comments) are replayed to the selected tab's page.
 */
public class TabSelectRunnable implements Runnable {
    final UserProfileFragment profileFragment;
    final BrowserWebFragment tab;

    TabSelectRunnable(UserProfileFragment profileFragment, BrowserWebFragment tab) {
        this.profileFragment = profileFragment;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (profileFragment.isViewValid() && profileFragment.getContext() != null) {
            ProfileEventManager.getInstance(profileFragment.getContext()).sendPageStateEvents(tab);
        }
    }
}
