package com.ss.android.media.player.api;

import android.view.SurfaceHolder;

/**
 * A media player as the embedded-ad and video players drive it; events go to one {@link PlayerListener}.
 */
public interface IPlayer {
    void start();

    void pause();

    void reset();

    void release();

    void prepare() throws Exception;

    void stop();

    void seekTo(long position);

    void setDisplay(SurfaceHolder holder);

    void setDataSource(String url) throws Exception;

    long getDuration();

    long getPosition();

    int getPlayerType();

    boolean isPlaying();

    void setListener(PlayerListener listener);
}
