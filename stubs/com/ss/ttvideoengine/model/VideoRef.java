// Stand-in for the video engine's video description: id, duration and one entry per clarity.
package com.ss.ttvideoengine.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoRef {
    public String mVideoId;
    /** Seconds. */
    public double mVideoDuration;
    public String mAutoDefinition;
    public List<VideoInfo> mVideoList;

    /** Reads {video_id, video_duration, auto_definition, video_list: [{definition, main_url, ...}] or {video_1: {...}, ...}}. */
    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        mVideoId = json.optString("video_id", null);
        mVideoDuration = json.optDouble("video_duration", 0);
        mAutoDefinition = json.optString("auto_definition", null);
        JSONArray list = json.optJSONArray("video_list");
        JSONObject byKey = json.optJSONObject("video_list");
        if (list == null && byKey != null) {
            // the play api's form: {"video_1": {...}, "video_2": {...}}, in key order
            list = new JSONArray();
            java.util.List<String> keys = new ArrayList<>();
            for (java.util.Iterator<String> it = byKey.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            java.util.Collections.sort(keys);
            for (String key : keys) {
                list.put(byKey.opt(key));
            }
        }
        if (list != null) {
            mVideoList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    VideoInfo info = new VideoInfo();
                    info.extractFields(item);
                    mVideoList.add(info);
                }
            }
        }
    }
}
