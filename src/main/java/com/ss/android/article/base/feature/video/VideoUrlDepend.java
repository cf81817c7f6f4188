package com.ss.android.article.base.feature.video;

import com.ss.android.video.core.playurl.VideoUrlBuilder;

import java.util.Map;

/** The play-info address of an article's video (the controller hands its ad id in as the last number). */
public class VideoUrlDepend {
    private VideoUrlDepend() {
    }

    public static String urlWithVideoId(int position, String videoId, long itemId, String category, int quality, long adId, Map params) {
        return VideoUrlBuilder.buildUrl(position, videoId, itemId, category, quality, adId, params);
    }
}
