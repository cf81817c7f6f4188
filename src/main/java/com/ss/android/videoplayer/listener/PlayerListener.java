package com.ss.android.videoplayer.listener;

/**
 * What a player view reports about its player: each command as it is issued (do...) and as it
 * completes (finish...), and the player's own events.
 */
public interface PlayerListener {
    void doStart(boolean firstPlay);

    void doRelease(boolean isReleaseAll);

    void doPause(boolean isReleaseAll);

    void doReset(boolean isReleaseAll);

    void doSetData(String url);

    void doSetDisplay();

    void doPrepared();

    void finishStart();

    void finishStop();

    void finishRelease();

    void finishPause();

    void finishReset();

    void finishSetData(String url);

    void finishSetDisplay();

    void finishSeekTo();

    void finishPrepared();

    void onPlayerException(int what, Exception exception);

    void onCompletion();

    void onBufferingUpdate(long percent);

    void onError(int what, int extra);

    void onInfo(int what, int extra);
}
