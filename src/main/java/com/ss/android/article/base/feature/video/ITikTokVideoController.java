/*
 * Declares a player controller that prepares a video by id or by key, renders to a Surface, and
 * runs start, pause, resume, stop and release. It reports buffering, errors, render start,
 * preparation and playback end through two nested listener interfaces.
 */
package com.ss.android.article.base.feature.video;

import android.view.Surface;

public interface ITikTokVideoController {

    void registerPlayStateListener(PlayerStateChangeListener playerStateChangeListener);

    /**
     * Unregister calls take no listener, so they cannot choose between several registered ones.
     */
    void unregisterPlayStateListener();

    void registerPlayEndListener(PlayEndListener playEndListener);

    void unregisterPlayEndListener();

    void prepareById(String videoId);

    void prepare(String key);

    void setSurface(Surface surface);

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    boolean isSurfaceValid();

    boolean isPlaying();

    interface PlayerStateChangeListener {

        void onBuffering(boolean isBuffering);

        void onError(int code, int what);

        void onRenderStart();

        void onPrepared();
    }

    interface PlayEndListener {

        void onPlayEnd(int playedTime);
    }
}
