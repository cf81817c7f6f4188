// Stand-in for the video engine's one-clarity video entry (urls, size, definition).
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoInfo {
    public String mDefinition;
    public String mMainUrl;
    public String mBackupUrl1;
    public String mBackupUrl2;
    public String mBackupUrl3;
    public int mVWidth;
    public int mVHeight;
    public long mSize;
    public int preloadSize;
    public boolean isAutoDefinition;

    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        mDefinition = json.optString("definition", null);
        mMainUrl = json.optString("main_url", null);
        mBackupUrl1 = json.optString("backup_url_1", null);
        mBackupUrl2 = json.optString("backup_url_2", null);
        mBackupUrl3 = json.optString("backup_url_3", null);
        mVWidth = json.optInt("vwidth");
        mVHeight = json.optInt("vheight");
        mSize = json.optLong("size");
        preloadSize = json.optInt("preload_size");
    }

    public VideoInfo copyInfo() {
        VideoInfo copy = new VideoInfo();
        copy.mDefinition = mDefinition;
        copy.mMainUrl = mMainUrl;
        copy.mBackupUrl1 = mBackupUrl1;
        copy.mBackupUrl2 = mBackupUrl2;
        copy.mBackupUrl3 = mBackupUrl3;
        copy.mVWidth = mVWidth;
        copy.mVHeight = mVHeight;
        copy.mSize = mSize;
        copy.preloadSize = preloadSize;
        copy.isAutoDefinition = isAutoDefinition;
        return copy;
    }
}
