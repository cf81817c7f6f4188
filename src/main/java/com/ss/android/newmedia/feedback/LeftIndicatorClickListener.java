package com.ss.android.newmedia.feedback;

import android.view.View;

/** The left tab of the feedback screen: the user's feedback list. */
class LeftIndicatorClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    LeftIndicatorClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.leftIndicator.setSelected(!false);
        activity.rightIndicator.setSelected(false);
        activity.webContainer.setVisibility(View.GONE);
    }
}
