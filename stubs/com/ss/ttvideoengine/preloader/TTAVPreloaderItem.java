// Stand-in for the video engine preloader's item: one video preloaded at one resolution.
package com.ss.ttvideoengine.preloader;

public class TTAVPreloaderItem {
    public String mVideoID;
    public int mResolution;
    public int mWidth;
    public int mHeight;
    public String mUrl;

    public TTAVPreloaderItem(String videoId, int resolution) {
        this.mVideoID = videoId;
        this.mResolution = resolution;
    }
}
