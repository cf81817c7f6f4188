package com.ss.android.article.base.feature.video;

/**
 * Told when the player enters (true) or leaves (false) full screen.
 */
public interface IVideoFullscreen {
    void onFullscreen(boolean fullscreen);
}
