package com.ss.android.newmedia;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.PendingRequest;

/**
 * Sends the requests queued in the article database (net_request_queue), oldest first: a request
 * that went through leaves the queue, a failed one stays with its retry count raised and is sent
 * again the next time the service runs (at most MAX_RETRY times).
 */
public class BatchActionService extends IntentService {
    private static final int MAX_RETRY = 5;

    public BatchActionService() {
        super("BatchActionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArticleDbHelper db = ArticleDbHelper.getInstance(this);
        if (db == null || !NetworkUtils2.isNetworkAvailable(this)) {
            return;
        }
        long after = 0;
        PendingRequest request;
        while ((request = db.getNetRequest(after)) != null) {
            after = request.mTime;
            boolean sent = send(request);
            if (sent || request.mRetryCount + 1 >= MAX_RETRY) {
                // op 11 of ArticleDbHelper: takes the request out of the queue
                db.insertNetRequest(request);
            } else {
                request.mRetryCount++;
                // op 12: stores the request again with its new retry count
                db.updateNetRequest(request);
            }
        }
    }

    /** method 1 posts the entity JSON, any other method is a GET; true when the server answered. */
    private boolean send(PendingRequest request) {
        if (TextUtils.isEmpty(request.mUrl)) {
            return false;
        }
        try {
            String response;
            if (request.mRequestMethod == 1) {
                byte[] body = request.mEntityJson == null ? new byte[0] : request.mEntityJson.getBytes("UTF-8");
                response = NetworkUtils2.executePost(20480, request.mUrl, body, NetworkUtils.CompressType.NONE, "application/json");
            } else {
                response = NetworkUtils2.executeGet(20480, request.mUrl);
            }
            return response != null;
        } catch (Exception e) {
            return false;
        }
    }
}
