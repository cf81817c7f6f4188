package com.ss.android.newmedia.feedback;

import android.content.Intent;
import android.view.View;

/** The browser's "my feedback" button: opens the feedback list at the user's last question. */
class BrowserRightBtnListener implements View.OnClickListener {
    private final FeedBackBrowserActivity activity;
    private final int questionId;

    BrowserRightBtnListener(FeedBackBrowserActivity activity, int questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("use_swipe", true);
        intent.putExtra("key_question_id", questionId);
        activity.startActivity(intent);
    }
}
