package com.ss.android.article.base.feature.report.model;

import com.ss.android.article.base.feature.feed.model.FeedTag;

import org.json.JSONObject;

import java.util.List;

/**
 * What one report or dislike dialog is about: the item's ids, the report kind and, once the
 * dialog closes, how it was closed. The selection key is the group id and the item id joined as
 * text (12 and 34 give "1234"), the same key DialogHelper.dislikeItem builds.
 */
public class ReportData {
    private long groupId;
    private long itemId;
    private long adId;
    private int aggrType;
    private long commentId;
    private long userId;
    private long updateId;
    private long postId;
    private int targetType;
    private String videoId;
    private String contentType;
    private String category;
    private String reportFrom;
    private String reportMessages;
    private String sourceId;
    /** The report kind: 0 article, 1 user, 2 essay, 4 special source, 7 ad. */
    private int type;
    /** How the dialog closed: 1 confirm, 2 shadow, 3 cancel button, 4 back. */
    private int action;
    private int source;
    private int from;
    private int state;
    private long duration;
    private boolean fromDetail;
    private boolean feedReport;
    private boolean hasTagToReport;
    /** Whether the dialog shows its back/cancel control. */
    private boolean title;
    /** Whether the dislike dialog offers the feedback entry. */
    private boolean extra;
    private JSONObject userExtra;
    private List<FeedTag> feedTags;
    /** Set when the data is made; a dislike dialog ignores data without it. */
    private final long timestamp = System.currentTimeMillis();

    public String getKey() {
        return groupId + "" + itemId;
    }

    public String getId() {
        return getKey();
    }

    public String getSelection() {
        return getKey();
    }

    public long getTag() {
        return groupId;
    }

    public long getValue() {
        return itemId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public int getAggrType() {
        return aggrType;
    }

    public void setAggrType(int aggrType) {
        this.aggrType = aggrType;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUpdateId() {
        return updateId;
    }

    public long getPostId() {
        return postId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getReportFrom() {
        return reportFrom;
    }

    public void setReportFrom(String reportFrom) {
        this.reportFrom = reportFrom;
    }

    public void setReportFrom(int reportFrom) {
        this.reportFrom = String.valueOf(reportFrom);
    }

    public String getReportMessages() {
        return reportMessages;
    }

    public void setReportMessages(String reportMessages) {
        this.reportMessages = reportMessages;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getType() {
        return type;
    }

    public void setReportType(int type) {
        this.type = type;
    }

    /** The report kind DialogHelper switches on: the type that setReportType stores. */
    public int getScene() {
        return type;
    }

    /** 2 for a feed report (the report dialog), 1 for the dislike dialog. */
    public int getPageMode() {
        return feedReport ? 2 : 1;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSource() {
        return source;
    }

    /** The dialog that sent the data back: 1 the dislike dialog. */
    public void setFrom(int from) {
        this.from = from;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Where the report dialog was closed from; sent as "source" by a user report. */
    public void setReportSource(int source) {
        this.source = source;
    }

    /** The report dialog's close action, read back as getAction(). */
    public void setReportAction(int action) {
        this.action = action;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isFromDetail() {
        return fromDetail;
    }

    public void setFeedReport(boolean feedReport) {
        this.feedReport = feedReport;
    }

    public void setHasTagToReport(boolean hasTagToReport) {
        this.hasTagToReport = hasTagToReport;
    }

    public boolean getTitle() {
        return title;
    }

    public boolean getExtra() {
        return extra;
    }

    /** A user report's profile object; its "moment" decides the confirm event. */
    public void setExtra(JSONObject userExtra) {
        this.userExtra = userExtra;
    }

    public JSONObject getUserExtra() {
        return userExtra;
    }

    public List<FeedTag> getFeedTags() {
        return feedTags;
    }

    public void setTagList(List<FeedTag> feedTags) {
        this.feedTags = feedTags;
    }
}
