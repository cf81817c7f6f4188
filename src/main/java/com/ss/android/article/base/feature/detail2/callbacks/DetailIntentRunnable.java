/*
 * Runnable that delivers a stored intent to the activity's presenter when run. The presenter is
 * looked up at run time, not at construction.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.feature.detail2.v2.DetailPresenter;
import android.content.Intent;

// Passes the intent to the detail presenter
public class DetailIntentRunnable implements Runnable {
    final NewDetailActivity activity;
    final Intent intent;
    DetailIntentRunnable(NewDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.activity.getPresenter().updateIntent(intent);
    }
}
