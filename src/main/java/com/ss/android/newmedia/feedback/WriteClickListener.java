package com.ss.android.newmedia.feedback;

import android.content.Intent;
import android.view.View;

/** Opens the screen that writes a new feedback; the list reloads when it was sent (request 1001). */
class WriteClickListener implements View.OnClickListener {
    static final int REQUEST_WRITE = 1001;
    private final FeedbackActivity activity;

    WriteClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FeedbackSubmitActivity.class);
        intent.putExtra("key_appkey", activity.appKey);
        intent.putExtra("key_question_id", activity.questionId);
        activity.startActivityForResult(intent, REQUEST_WRITE);
    }
}
