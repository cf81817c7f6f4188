// Stand-in for the video engine's in-video ad entry.
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoAdRef {
    public String mVideoId;
    public VideoRef mVideoRef;

    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        mVideoId = json.optString("video_id", null);
        mVideoRef = new VideoRef();
        mVideoRef.extractFields(json.optJSONObject("video_info"));
    }
}
