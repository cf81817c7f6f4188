/*
 * Extends FeedAd2's feed ad parsing with app download details, a display subtype, a preload flag
 * and optional video metadata. extractFields lets FeedAd2 parse its keys first, then reads its
 * own, and hands video_info to parseVideoInfo only when it is present. Both methods first let
 * PatchProxy run a registered replacement and return if it does.
 */
package com.ss.android.article.base.feature.model2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class VideoAd extends FeedAd2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at -1, but extractFields overwrites it with 0 when "rate" is missing, so -1 only
     * remains before parsing.
     */
    public int rate = -1;
    public String downloadCount;
    public String appSize;
    public int displaySubtype;
    public JSONObject videoInfo;
    public int width;
    public int height;
    public String title2;
    public int videoDuration;
    public String videoId;
    public String coverUrl;
    public int preloadWeb;

    public VideoAd(int displayType) {
        super(displayType);
    }

    @Override
    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 13311, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 13311, new Class[]{JSONObject.class}, void.class);
            return;
        }

        super.extractFields(json);
        rate = json.optInt("rate");
        downloadCount = json.optString("download_count");
        appSize = json.optString("app_size");
        displaySubtype = json.optInt("display_subtype");
        videoInfo = json.optJSONObject("video_info");
        // Reads the same "title" key that FeedAd2 already stored in title, so both fields hold the
        // same value.
        title2 = json.optString("title");
        preloadWeb = json.optInt("preload_web");
        // Without video_info, the width, height, duration, id and cover keep their previous
        // values.
        if (videoInfo != null) {
            parseVideoInfo();
        }
    }

    private void parseVideoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13312, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13312, new Class[0], void.class);
            return;
        }

        try {
            width = videoInfo.optInt("width");
            height = videoInfo.optInt("height");
            // Missing keys give 0 or an empty string rather than an error.
            videoDuration = videoInfo.optInt("video_duration");
            videoId = videoInfo.optString("video_id");
            coverUrl = videoInfo.optString("cover_url");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
