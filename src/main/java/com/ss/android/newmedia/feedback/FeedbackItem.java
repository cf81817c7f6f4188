package com.ss.android.newmedia.feedback;

import org.json.JSONObject;

/** One message of the feedback list: the user's own (type 0) or the team's reply. */
public class FeedbackItem {
    public long id;
    public String content;
    public String imageUrl;
    public long pubDate;
    public int type;

    public static FeedbackItem fromJson(JSONObject json) {
        FeedbackItem item = new FeedbackItem();
        item.id = json.optLong("id");
        item.content = json.optString("content");
        item.imageUrl = json.optString("image_url");
        item.pubDate = json.optLong("pub_date");
        item.type = json.optInt("type");
        return item;
    }
}
