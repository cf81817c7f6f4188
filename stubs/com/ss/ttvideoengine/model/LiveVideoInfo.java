// Stand-in for the video engine's live stream entry.
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class LiveVideoInfo {
    public String mMainUrl;
    public String mBackupUrl;

    public void extractFields(JSONObject json) {
        if (json != null) {
            mMainUrl = json.optString("main_play_url", null);
            mBackupUrl = json.optString("backup_play_url", null);
        }
    }
}
