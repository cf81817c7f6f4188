/*
 * Reads the app key and an optional question id from the intent. On send it trims the text,
 * rejects empty content with a toast, disables the button and starts PostTask. PostTask calls the
 * static post on a background thread while holding the activity only weakly, then hands the result
 * to onPosted on the main thread. onPosted enables the button again and either shows a failure
 * toast or records the feedback in FeedbackManager and finishes with RESULT_OK.
 */
package com.ss.android.newmedia.feedback;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.ss.android.http.legacy.parser.NameValuePair;

/**
 * Writes one feedback (its text and a contact) and posts it to /feedback/1/post_message/; sent,
 * it closes with RESULT_OK so that the feedback list reloads.
 */
public class FeedbackSubmitActivity extends SwipeBackBaseActivity {
    public static final String POST_URL = UrlConfig.buildUrl("/feedback/1/post_message/");

    EditText contentView;
    EditText contactView;
    TextView sendButton;
    String appKey;
    int questionId;

    @Override
    public int getLayout() {
        return R.layout.feedback_submit_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appKey = getIntent().getStringExtra("key_appkey");
        // -1 when the extra is absent; onPosted then uses the id of the stored feedback instead.
        questionId = getIntent().getIntExtra("key_question_id", -1);
        contentView = findViewById(R.id.feedback_content);
        contactView = findViewById(R.id.feedback_contact);
        sendButton = findViewById(R.id.feedback_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    void send() {
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showCustomToast(0, getString(R.string.feedback_empty_content));
            return;
        }
        // Stays disabled until onPosted, so a tap leads to only one post; if the activity is
        // already finishing when the result comes, the button stays disabled.
        sendButton.setEnabled(false);
        new PostTask(this, appKey, content, contactView.getText().toString().trim()).execute();
    }

    void onPosted(JSONObject posted) {
        // A result that arrives after the screen began closing is ignored.
        if (isFinishing()) {
            return;
        }
        sendButton.setEnabled(true);
        if (posted == null) {
            showCustomToast(0, getString(R.string.feedback_send_failed));
            return;
        }
        // The question id is kept only when it is positive; otherwise the server's id of the new
        // feedback is narrowed to int, so data {"id": 42} gives 42 and a missing id gives 0.
        FeedbackManager.getInstance().onFeedbackPosted(this, questionId > 0 ? questionId : (int) posted.optLong("id"));
        setResult(RESULT_OK);
        finish();
    }

    /** Posts the feedback; gives the stored feedback back, or null when it was not taken. */
    static JSONObject post(String appKey, String content, String contact) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("appkey", appKey == null ? "" : appKey));
        params.add(new NameValuePair("content", content));
        params.add(new NameValuePair("contact", contact == null ? "" : contact));
        JSONObject json = new JSONObject(NetworkUtils2.executePost(-1, NetworkUtils2.addCommonParams(POST_URL, true), params));
        // Any message other than "success" gives null, just as a network error caught in
        // doInBackground does, so onPosted treats both as a failed send.
        return "success".equals(json.optString("message")) ? json.optJSONObject("data") : null;
    }

    /**
     * Static, with the activity held through a weak reference, so the background post does not
     * keep a closed activity in memory.
     */
    private static class PostTask extends AsyncTask<Void, Void, JSONObject> {
        private final java.lang.ref.WeakReference<FeedbackSubmitActivity> ref;
        private final String appKey;
        private final String content;
        private final String contact;

        PostTask(FeedbackSubmitActivity activity, String appKey, String content, String contact) {
            this.ref = new java.lang.ref.WeakReference<>(activity);
            this.appKey = appKey;
            this.content = content;
            this.contact = contact;
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                // Any exception from the request or the JSON parsing becomes null, which onPosted
                // reports as a failure.
                return post(appKey, content, contact);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // If the activity has already been collected, the result is dropped.
            FeedbackSubmitActivity activity = ref.get();
            if (activity != null) {
                activity.onPosted(result);
            }
        }
    }
}
