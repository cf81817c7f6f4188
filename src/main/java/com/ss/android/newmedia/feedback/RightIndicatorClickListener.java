/*
 * Switches the feedback screen to its right tab by selecting the right indicator, deselecting the
 * left one and showing the web container, the reverse of the left tab's listener.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

/** The right tab of the feedback screen: the FAQ page. */
class RightIndicatorClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    RightIndicatorClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.leftIndicator.setSelected(!true);
        activity.rightIndicator.setSelected(true);
        activity.webContainer.setVisibility(View.VISIBLE);
    }
}
