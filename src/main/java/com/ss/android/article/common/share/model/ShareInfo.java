package com.ss.android.article.common.share.model;

import org.json.JSONObject;

/**
 * What the last WeChat share sent, kept until WeChat answers: the content kind (shareType), the
 * scene (channel, 0 chat), the shared item's ids and texts, and the extras for the share log.
 */
public class ShareInfo {
    public int shareType;
    public int channel;
    public long startTime;
    public long groupId;
    public long itemId;
    public int groupType;
    public long updateId;
    public long profileId;
    public long concernId;
    public long answerId;
    public long roomId;
    public long adId;
    public long authResult;
    public long targetId;
    public int type;
    public long timestampMillis;
    public String id;
    public String title;
    public String description;
    public String imageUrl;
    public String timestamp;
    public String shareUrl;
    public String httpBody;
    public String failReason;
    public String attachment;
    public String wendaExtra;
    public JSONObject extraJson;

    public ShareInfo(int shareType, int channel) {
        this.shareType = shareType;
        this.channel = channel;
    }
}
