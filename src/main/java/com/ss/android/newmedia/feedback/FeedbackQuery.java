package com.ss.android.newmedia.feedback;

/** One page of the user's feedback to fetch: the app key, the id range, since when and how many. */
public class FeedbackQuery {
    public final String appKey;
    public final long minId;
    public final long sinceTime;
    public final int count;
    public final long maxId;
    public final int queryType;

    public FeedbackQuery(String appKey, long minId, long sinceTime, int count, long maxId, int queryType) {
        this.appKey = appKey;
        this.minId = minId;
        this.sinceTime = sinceTime;
        this.count = count;
        this.maxId = maxId;
        this.queryType = queryType;
    }
}
