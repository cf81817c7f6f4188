/*
 * Describes one feed video for impression tracking, built by HuoshanFeedAdapter each time a video
 * cell is bound. It reports impression type 57, zero minimum durations and viewability percentage,
 * and no extras. The video's id in decimal is the impression id, or empty text when the video is
 * null.
 */
package com.ss.android.lite.huoshan.feed;

import com.bytedance.article.common.impression.ImpressionItem;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

import org.json.JSONObject;

public class VideoImpression implements ImpressionItem {

    final HuoshanFeedAdapter adapter;
    final UGCVideoEntity video;

    VideoImpression(HuoshanFeedAdapter adapter, UGCVideoEntity video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public int getImpressionType() {
        return 57;
    }

    @Override
    public String getImpressionId() {
        return video != null ? String.valueOf(video.id) : "";
    }

    @Override
    public JSONObject getImpressionExtras() {
        return null;
    }
}
