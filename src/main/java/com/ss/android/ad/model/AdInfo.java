package com.ss.android.ad.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A patch ad of a video (an image or a video shown before or after it), as the ad server's
 * "ad_item" describes it: ids, log extra, landing urls, tracking urls and, for a video ad, its
 * video. The state fields (shown, played, showOverSent) are kept by the player while it shows the
 * ad. The ad service is a stand-in here: it answers no ad, so none is parsed in this app's runs.
 */
public class AdInfo {
    public long id;
    public long adId;
    public long groupId;
    public long extValue;
    public String type;
    public String logExtra;
    public String openParams;
    public String primaryUrl;
    public String fallbackUrl;
    public String imageUrl;
    public String position;
    public int displayTime;
    public long videoDuration;
    public boolean clickDisabled;
    public boolean showOverEnabled;
    /** The patch ad may be played again when the video is replayed. */
    public boolean canReplay;
    public List<String> showTrackUrlList = new ArrayList<>();
    public List<String> clickTrackUrlList = new ArrayList<>();
    public VideoInfo videoInfo;
    public VideoData videoData;
    public ClickInfo clickInfo;
    public boolean shown;
    public boolean showOverSent;
    public boolean played;
    public long showTime;

    /** The ad's video: its id and the urls pinged when it plays and when it has played long enough. */
    public static class VideoInfo {
        public String videoId;
        public long effectivePlaySeconds;
        public boolean needEffectivePlayTrack = true;
        public List<String> playTrackUrlList = new ArrayList<>();
        public List<String> effectivePlayTrackUrlList = new ArrayList<>();
    }

    /** The video the player plays for the ad. */
    public static class VideoData {
        public String videoId;
    }

    /** Where a tap on the ad leads. */
    public static class ClickInfo {
        public String openUrl;
    }

    public static AdInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdInfo info = new AdInfo();
        info.id = json.optLong("id");
        info.adId = json.optLong("ad_id", info.id);
        info.groupId = json.optLong("group_id");
        info.extValue = json.optLong("ext_value");
        info.type = json.optString("type");
        info.logExtra = json.optString("log_extra");
        info.openParams = json.optString("open_params");
        info.primaryUrl = json.optString("open_url");
        info.fallbackUrl = json.optString("web_url");
        info.imageUrl = json.optString("image_url");
        info.position = json.optString("position", "end");
        info.displayTime = json.optInt("display_time");
        info.videoDuration = json.optLong("video_duration");
        info.clickDisabled = json.optInt("disable_click") == 1;
        info.showOverEnabled = json.optInt("show_over_enable") == 1;
        info.canReplay = json.optInt("can_replay") == 1;
        readUrls(json.optJSONArray("track_url_list"), info.showTrackUrlList);
        readUrls(json.optJSONArray("click_track_url_list"), info.clickTrackUrlList);
        JSONObject video = json.optJSONObject("video_info");
        if (video != null) {
            info.videoInfo = new VideoInfo();
            info.videoInfo.videoId = video.optString("video_id");
            info.videoInfo.effectivePlaySeconds = video.optLong("effective_play_time");
            readUrls(video.optJSONArray("play_track_url_list"), info.videoInfo.playTrackUrlList);
            readUrls(video.optJSONArray("effective_play_track_url_list"), info.videoInfo.effectivePlayTrackUrlList);
            info.videoData = new VideoData();
            info.videoData.videoId = info.videoInfo.videoId;
        }
        info.clickInfo = new ClickInfo();
        info.clickInfo.openUrl = !TextUtils.isEmpty(info.primaryUrl) ? info.primaryUrl : info.fallbackUrl;
        return info;
    }

    private static void readUrls(JSONArray array, List<String> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            String url = array.optString(i);
            if (!TextUtils.isEmpty(url)) {
                into.add(url);
            }
        }
    }

    public boolean isValid() {
        return id > 0;
    }

    public boolean hasVideo() {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.videoId);
    }

    public boolean isVideoAd() {
        return hasVideo();
    }

    public boolean isImageAd() {
        return !hasVideo() && !TextUtils.isEmpty(imageUrl);
    }

    public boolean isPlayable() {
        return isValid() && hasVideo();
    }

    public boolean isDisplayable() {
        return isValid() && isImageAd();
    }

    public boolean isDownloadAd() {
        return "app".equals(type);
    }

    public boolean isEndPatch() {
        return "end".equals(position);
    }

    public boolean isEndPatchEnabled() {
        return isValid() && isEndPatch();
    }

    public boolean isClickDisabled() {
        return clickDisabled;
    }

    public boolean isClickable() {
        return !clickDisabled && clickInfo != null && !TextUtils.isEmpty(clickInfo.openUrl);
    }

    /** A tap on a landing page (not a download) marks the ad as clicked. */
    public boolean shouldMarkClicked() {
        return !isDownloadAd();
    }

    public boolean isShowOverEnabled() {
        return showOverEnabled;
    }

    /** How long the ad has been shown, in ms (0 before it is shown). */
    public long getPlayDuration() {
        return shown && showTime > 0 ? System.currentTimeMillis() - showTime : 0;
    }
}
