package com.ss.android.media.player.api;

/**
 * The events an {@link IPlayer} hands on from its player.
 */
public interface PlayerListener {
    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onPrepared();

    void onSeekComplete();
}
