/*
 * Mutable state for one detail pager, shared by the activity, the pager adapter and the page
 * layers. setOpenUrl both stores the link and parses its parameters, which the activity then
 * checks for a group id. The item can be reached through several getters, and release clears it,
 * so derived values fall back to 0 or null.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.detail.model.DetailState;
import com.ss.android.ugc.detail.detail.model.FeedItem;

/**
 * What one short-video detail page (or the pager) shows: the media id and detail list it belongs
 * to, the link it was opened with and its parameters, and the video once loaded.
 */
public class DetailConfig {
    /**
     * -1 means no media yet. The activity overwrites it with the link's group_id.
     */
    private long mediaId = -1;
    /**
     * 3 is the fallback list type. The activity also falls back to 3 when enter_detail_type is
     * missing or not positive.
     */
    private long detailType = 3;
    private long groupId;
    private long itemId;
    private String openUrl = "";
    private String hotsoonSubTabName = "";
    private int showCommentType;
    private boolean onHotsoonTab;
    private String sourceFrom;
    private String clickPosition;
    private DetailState detailParams;
    private FeedItem feedItem;

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public long getDetailType() {
        return detailType;
    }

    public void setDetailType(long detailType) {
        this.detailType = detailType;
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

    public String getOpenUrl() {
        return openUrl;
    }

    /**
     * Also reads the link's parameters (DetailHelper.parseParams).
     */
    public void setOpenUrl(String openUrl) {
        // A null link is stored as an empty string, so getOpenUrl never returns null.
        this.openUrl = openUrl != null ? openUrl : "";
        // The check uses the argument, so a null or empty link leaves detailParams null. The
        // activity then finishes.
        this.detailParams = TextUtils.isEmpty(openUrl) ? null : DetailHelper.parseParams(Uri.parse(openUrl));
    }

    public DetailState getDetailParams() {
        return detailParams;
    }

    public String getHotsoonSubTabName() {
        return hotsoonSubTabName;
    }

    public void setHotsoonSubTabName(String hotsoonSubTabName) {
        this.hotsoonSubTabName = hotsoonSubTabName;
    }

    public int getShowCommentType() {
        return showCommentType;
    }

    public void setShowCommentType(int showCommentType) {
        this.showCommentType = showCommentType;
    }

    /**
     * Where the page scrolls on its first resume: 1 opens the comments, 2 the saved draft; it is
     * the link's show_comment.
     */
    public int getPosition() {
        // This returns the same field as getShowCommentType. Setting one affects both.
        return showCommentType;
    }

    public boolean isOnHotsoonTab() {
        return onHotsoonTab;
    }

    public void setOnHotsoonTab(boolean onHotsoonTab) {
        this.onHotsoonTab = onHotsoonTab;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(String clickPosition) {
        this.clickPosition = clickPosition;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public FeedItem getMedia() {
        // getMedia, getData and getFeedItem all return the single feedItem field.
        return feedItem;
    }

    public FeedItem getData() {
        return feedItem;
    }

    public UGCVideoEntity getMediaInfo() {
        // Returns null both before an item is set and after release.
        return feedItem != null ? feedItem.getEntity() : null;
    }

    /**
     * The video's length in whole seconds, 0 before it is loaded.
     */
    public int getDuration() {
        // The cast truncates. A video of 15.8 seconds reports 15.
        return feedItem != null && feedItem.getVideoInfo() != null ? (int) feedItem.getVideoInfo().getDuration() : 0;
    }

    public String getLogExtra() {
        // Null when there is no item, no entity, or the entity has no action_extra.
        return feedItem != null && feedItem.getEntity() != null ? feedItem.getEntity().action_extra : null;
    }

    public void release() {
        // Only the item is dropped. Ids, link and parsed parameters stay. Afterwards getDuration
        // gives 0, and getMediaInfo and getLogExtra give null.
        feedItem = null;
    }
}
