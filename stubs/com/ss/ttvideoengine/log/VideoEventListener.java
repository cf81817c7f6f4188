// Stand-in for the video engine's playback-log listener.
package com.ss.ttvideoengine.log;

public interface VideoEventListener {
    void onEvent();
}
