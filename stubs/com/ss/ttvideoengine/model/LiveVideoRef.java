// Stand-in for the video engine's live description: status (0 not started, 1 live, 2 ended) and two streams.
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class LiveVideoRef {
    public int mLiveStatus;
    public LiveVideoInfo mLiveVideo1;
    public LiveVideoInfo mLiveVideo2;

    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        mLiveStatus = json.optInt("status");
        mLiveVideo1 = parse(json.optJSONObject("video_1"));
        mLiveVideo2 = parse(json.optJSONObject("video_2"));
    }

    private static LiveVideoInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        LiveVideoInfo info = new LiveVideoInfo();
        info.extractFields(json);
        return info;
    }
}
