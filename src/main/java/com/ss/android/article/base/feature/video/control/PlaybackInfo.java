/*
 * Read-only view of playback state: position, duration and whether media is playing.
 */
package com.ss.android.article.base.feature.video.control;

public interface PlaybackInfo {
    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();
}
