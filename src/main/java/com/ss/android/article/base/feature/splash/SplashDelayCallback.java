/*
 * Defers BaseSplashActivity.prepareSplash for a FeedActivity until that activity reports it is
 * ready through onReady.
 */
package com.ss.android.article.base.feature.splash;

import android.app.Activity;

import com.ss.android.article.base.feature.feed.FeedActivity;

public class SplashDelayCallback implements FeedActivity.Callback {

    final BaseSplashActivity.SplashLifecycleCallbacks lifecycleCallbacks;
    final Activity activity;

    SplashDelayCallback(BaseSplashActivity.SplashLifecycleCallbacks lc, Activity act) {
        lifecycleCallbacks = lc;
        activity = act;
    }

    @Override
    public void onReady() {
        // Uses the activity captured at construction, so the same FeedActivity that was created
        // receives the start-up work.
        BaseSplashActivity.prepareSplash(activity);
    }
}
