// Stand-in for the video engine's fetched video model (a video or a live stream).
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoModel {
    public VideoRef videoRef;
    public LiveVideoRef liveVideoRef;

    /** Reads a play-info answer: {video_info: {data: {...}}} and/or {live_info: {data: {...}}}. */
    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject video = json.optJSONObject("video_info");
        if (video != null) {
            videoRef = new VideoRef();
            videoRef.extractFields(video.optJSONObject("data"));
        }
        JSONObject live = json.optJSONObject("live_info");
        if (live != null) {
            liveVideoRef = new LiveVideoRef();
            liveVideoRef.extractFields(live.optJSONObject("data"));
        }
    }
}
