/*
 * Routes a click on the back button to the activity's own back handling, so both paths behave the
 * same.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

/** The feedback screen's back button. */
class BackClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    BackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
