/*
 * Builds the list URL from the query, runs a blocking GET and parses the data array into
 * FeedbackItems. A list comes back only when the response's message is "success"; any other
 * message, and any network or parse exception, leads to MSG_LIST_ERROR. After a success it
 * compares reply times with the query's since-time and stores the sync time in FeedbackLogHelper,
 * which the next query reads.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a page of the user's feedback (/feedback/2/list/) and hands the items to the handler
 * (MSG_LIST_OK with a List of FeedbackItem, or MSG_LIST_ERROR). A reply newer than the last
 * fetch marks feedback unread.
 */
public class FeedbackSender {
    public static final String LIST_URL = UrlConfig.buildUrl("/feedback/2/list/");
    public static final int MSG_LIST_OK = 10;
    public static final int MSG_LIST_ERROR = 11;

    private final Handler handler;
    private final Context context;
    private final FeedbackQuery query;

    public FeedbackSender(Handler handler, Context context, FeedbackQuery query) {
        this.handler = handler;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    /** Runs the request on the calling thread (a background one). */
    public List<FeedbackItem> sendRequest() {
        List<FeedbackItem> items = null;
        try {
            Uri.Builder url = Uri.parse(LIST_URL).buildUpon()
                    .appendQueryParameter("appkey", query.appKey == null ? "" : query.appKey)
                    .appendQueryParameter("count", String.valueOf(query.count));
            if (query.minId > 0) {
                url.appendQueryParameter("min_id", String.valueOf(query.minId));
            }
            if (query.maxId > 0) {
                url.appendQueryParameter("max_id", String.valueOf(query.maxId));
            }
            JSONObject json = new JSONObject(NetworkUtils2.executeGet(-1, NetworkUtils2.addCommonParams(url.build().toString(), true)));
            // A non-success message leaves items null, so the handler gets MSG_LIST_ERROR and the
            // fetch time is not updated.
            if ("success".equals(json.optString("message"))) {
                items = new ArrayList<>();
                JSONArray data = json.optJSONArray("data");
                // A missing data array gives an empty list that still counts as success; entries
                // that are not objects are skipped.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    if (item != null) {
                        items.add(FeedbackItem.fromJson(item));
                    }
                }
                // sinceTime is in milliseconds and pubDate is compared in seconds: a sinceTime of
                // 90000 becomes 90, so a reply with pubDate 91 marks feedback unread and one with
                // 90 does not.
                long since = query.sinceTime / 1000;
                for (FeedbackItem item : items) {
                    if (item.type != 0 && item.pubDate > since) {
                        FeedbackManager.getInstance().setHasUnread(true);
                        // One newer reply is enough; this code only sets the flag and never clears
                        // it.
                        break;
                    }
                }
                // Written under the sync key, the same key FeedbackFragment reads when it builds
                // its query, so each successful fetch moves the next since-time forward.
                FeedbackLogHelper.getInstance(context).setLastFetchTime(true, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Discards a partly built list, so the caller never gets a partial result.
            items = null;
        }
        if (handler != null) {
            // Without a handler, the caller gets only the return value.
            handler.sendMessage(items != null ? Message.obtain(handler, MSG_LIST_OK, items) : Message.obtain(handler, MSG_LIST_ERROR));
        }
        return items;
    }
}
